/*
 * Binds the checked photo picker item layout: a ConstraintLayout root with a delete CardView, a
 * Lottie loading animation and a ShapeableImageView for the photo. bind resolves btnDelete,
 * loadingAnimation and photoImageView in that order and builds the binding only if all three are
 * found. Otherwise the first missing id is named in a NullPointerException. The inflate overloads
 * just create the view tree and delegate to bind.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapteritemPhotoPickerCheckedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under btnDelete must be a CardView, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView btnDelete;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ShapeableImageView photoImageView;

  private AdapteritemPhotoPickerCheckedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnDelete, @NonNull LottieAnimationView loadingAnimation,
      @NonNull ShapeableImageView photoImageView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.loadingAnimation = loadingAnimation;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapteritemPhotoPickerCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapteritemPhotoPickerCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind sees the layout's own root. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.adapteritem_photo_picker_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapteritemPhotoPickerCheckedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the throw with id still set to it. For example, with
    // btnDelete present and loadingAnimation absent, the message names loadingAnimation and
    // photoImageView is never searched.
    missingId: {
      id = R.id.btnDelete;
      CardView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ShapeableImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new AdapteritemPhotoPickerCheckedBinding((ConstraintLayout) rootView, btnDelete,
          loadingAnimation, photoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
