/*
 * Wraps one inflated comment item, a ConstraintLayout root, and exposes four descendant views as
 * typed final fields. inflate builds the tree from adapter_item_timeline_comment and passes it to
 * bind. bind requires btnMore, contentTextView, profilePictureImageView and titleTextView in that
 * order, and throws a NullPointerException naming the first one it cannot find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemTimelineCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so bind requires an ImageView or subclass under this ID.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView contentTextView;

  /**
   * The declared type is ProfilePicture, and that class, not ImageView, is what bind casts the
   * found view to.
   */
  @NonNull
  public final ProfilePicture profilePictureImageView;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemTimelineCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMore, @NonNull TextView contentTextView,
      @NonNull ProfilePicture profilePictureImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.contentTextView = contentTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, addView below does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.adapter_item_timeline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelineCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, so with both btnMore and titleTextView absent only btnMore
    // is reported.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ProfilePicture profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after all four lookups succeed.
      return new AdapterItemTimelineCommentBinding((ConstraintLayout) rootView, btnMore,
          contentTextView, profilePictureImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
