/*
 * Inflates or binds the fragment_friend_profile_picture_viewer layout and keeps references to two
 * views: an ImageView held as btnClose and a ZoomImageView from the otaliastudios zoom library.
 * bind looks up both by id and throws a NullPointerException naming the first one missing. The
 * root must be a ConstraintLayout.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.otaliastudios.zoom.ZoomImageView;

public final class FragmentFriendProfilePictureViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ZoomImageView profileImageView;

  private FragmentFriendProfilePictureViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ZoomImageView profileImageView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendProfilePictureViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. false goes to the inflater so it returns
   * the inflated root that bind expects, and addView then attaches it.
   */
  @NonNull
  public static FragmentFriendProfilePictureViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friend_profile_picture_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendProfilePictureViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // btn_close is checked first, so if both views are missing, the message names btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      ZoomImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast fails with ClassCastException for
      // any other root type.
      return new FragmentFriendProfilePictureViewerBinding((ConstraintLayout) rootView, btnClose,
          profileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
