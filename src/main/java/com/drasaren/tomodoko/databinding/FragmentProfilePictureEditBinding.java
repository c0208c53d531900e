/*
 * Binds the fragment_profile_picture_edit layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which can also be called on a tree inflated elsewhere. bind finds six
 * required children by ID and hands them, with the ConstraintLayout root, to the private
 * constructor. Every field is final, so an instance keeps the views that existed at bind time.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class FragmentProfilePictureEditBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which types it as ConstraintLayout instead of a plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCamera;

  @NonNull
  public final BounceTextButton btnDelete;

  @NonNull
  public final BounceTextButton btnGallery;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LottieAnimationView profilePictureLoadingProgress;

  @NonNull
  public final TextView titleTextView;

  private FragmentProfilePictureEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCamera, @NonNull BounceTextButton btnDelete,
      @NonNull BounceTextButton btnGallery, @NonNull ProfilePicture profilePicture,
      @NonNull LottieAnimationView profilePictureLoadingProgress,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnDelete = btnDelete;
    this.btnGallery = btnGallery;
    this.profilePicture = profilePicture;
    this.profilePictureLoadingProgress = profilePictureLoadingProgress;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePictureEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePictureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching happens below; parent still lets the inflater
    // build layout params for the root. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_picture_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if btn_camera is found but btn_delete is not, the block exits
    // with id == R.id.btn_delete and the message names it.
    missingId: {
      id = R.id.btn_camera;
      BounceTextButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      BounceTextButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_loading_progress;
      LottieAnimationView profilePictureLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLoadingProgress == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentProfilePictureEditBinding((ConstraintLayout) rootView, btnCamera,
          btnDelete, btnGallery, profilePicture, profilePictureLoadingProgress, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
