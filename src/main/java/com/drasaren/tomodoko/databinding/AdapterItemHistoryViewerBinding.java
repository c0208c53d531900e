/*
 * Binds the adapter_item_history_viewer layout to a holder with its root ConstraintLayout and six
 * children: two nested ConstraintLayouts, an ImageView, two TextViews and a ProfilePicture.
 * inflate turns the layout resource into a view tree and passes it to bind. bind checks the six
 * ids in a fixed order and builds the instance only when every one resolves, otherwise throwing a
 * NullPointerException that names the first missing resource.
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

public final class AdapterItemHistoryViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout countLayout;

  @NonNull
  public final ImageView countLockedImageView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ConstraintLayout viewBlockingLayout;

  /**
   * Private, so bind is the only way in; the constructor stores what bind found without checking
   * again, which is why bind must null-check every view first.
   */
  private AdapterItemHistoryViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countLayout, @NonNull ImageView countLockedImageView,
      @NonNull TextView countTextView, @NonNull TextView nameTextView,
      @NonNull ProfilePicture profilePicture, @NonNull ConstraintLayout viewBlockingLayout) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.countLockedImageView = countLockedImageView;
    this.countTextView = countTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.viewBlockingLayout = viewBlockingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemHistoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHistoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; attaching is left to
    // addView, so the inflated root, not parent, goes to bind.
    View root = inflater.inflate(R.layout.adapter_item_history_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemHistoryViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if count_locked_image_view is absent, count_layout resolves, id is set to
    // R.id.count_locked_image_view, the break fires, and the four later lookups never run.
    missingId: {
      id = R.id.count_layout;
      ConstraintLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.count_locked_image_view;
      ImageView countLockedImageView = ViewBindings.findChildViewById(rootView, id);
      if (countLockedImageView == null) {
        break missingId;
      }

      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // ProfilePicture is the app's component class; the lookup's result is cast to it on
      // assignment, so a different view class under profile_picture throws ClassCastException.
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.view_blocking_layout;
      ConstraintLayout viewBlockingLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockingLayout == null) {
        break missingId;
      }

      // Every local here is non-null because each null check above breaks out before this line.
      return new AdapterItemHistoryViewerBinding((ConstraintLayout) rootView, countLayout,
          countLockedImageView, countTextView, nameTextView, profilePicture, viewBlockingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
