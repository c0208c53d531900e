/*
 * Binds the fragment_dating_profile_picture layout to five typed fields: camera, close and gallery
 * buttons, an icon image and a title text. inflate creates the root detached, attaches it on
 * request, and hands it to bind. bind finds the children by ID in declared order and constructs
 * the binding only after all five are found. A missing child stops the lookups with a
 * NullPointerException that names its ID.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentDatingProfilePictureBinding implements ViewBinding {
  /**
   * Root view of the layout, returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCamera;

  /**
   * Uses the image-button variant, while camera and gallery use the text-button variant, so the
   * three types differ.
   */
  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnGallery;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind calls it only once all five children have been found.
   */
  private FragmentDatingProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCamera, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnGallery, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnClose = btnClose;
    this.btnGallery = btnGallery;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise addView is called on null.
   */
  @NonNull
  public static FragmentDatingProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root, which is the view
    // bind must search.
    View root = inflater.inflate(R.layout.fragment_dating_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any ConstraintLayout root containing the five IDs is accepted, however it was inflated.
   */
  @NonNull
  public static FragmentDatingProfilePictureBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Breaking out leaves id naming the view that was not found; the return at the end of the
    // block runs only when all lookups succeed.
    missingId: {
      id = R.id.btnCamera;
      BounceTextButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Example: if btnGallery is missing, the camera and close buttons are found, id becomes
      // R.id.btnGallery, and iconImageView and titleTextView are never looked up.
      id = R.id.btnGallery;
      BounceTextButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentDatingProfilePictureBinding((ConstraintLayout) rootView, btnCamera,
          btnClose, btnGallery, iconImageView, titleTextView);
    }
    // The full resource name of the failing ID is put into the exception text so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
