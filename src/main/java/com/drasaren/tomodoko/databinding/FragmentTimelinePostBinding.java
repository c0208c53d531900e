/*
 * Gives typed access to the seven views of the fragment_timeline_post layout. Either inflate
 * overload builds the layout and passes its root to bind. bind finds each required view by id and
 * only then calls the private constructor to store them in final fields. A missing view makes bind
 * throw a NullPointerException naming its id.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentTimelinePostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnPost;

  @NonNull
  public final TextView postTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Private, so instances come only from bind, after all seven views have been found non-null.
   */
  private FragmentTimelinePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ConstraintLayout bottomPanel,
      @NonNull BounceImageButton btnClose, @NonNull BounceConstraintLayoutButton btnPost,
      @NonNull TextView postTextView, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.bottomPanel = bottomPanel;
    this.btnClose = btnClose;
    this.btnPost = btnPost;
    this.postTextView = postTextView;
    this.recyclerView = recyclerView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelinePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it; false allows a
   * null parent.
   */
  @NonNull
  public static FragmentTimelinePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, not parent; the root is added
    // by hand below only when asked.
    View root = inflater.inflate(R.layout.fragment_timeline_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelinePostBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block. For example, with arrow_ImageView
    // present but bottomPanel absent, id holds R.id.bottomPanel there, so that is the name
    // reported.
    missingId: {
      id = R.id.arrow_ImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPost;
      BounceConstraintLayoutButton btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.postTextView;
      TextView postTextView = ViewBindings.findChildViewById(rootView, id);
      if (postTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a ConstraintLayout, or a
      // ClassCastException is thrown even after every lookup has passed.
      return new FragmentTimelinePostBinding((ConstraintLayout) rootView, arrowImageView,
          bottomPanel, btnClose, btnPost, postTextView, recyclerView, topPanel);
    }
    // id still names the view that was not found when control reaches here, since every break
    // leaves it set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
