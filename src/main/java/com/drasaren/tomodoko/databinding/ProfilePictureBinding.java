/*
 * Binds the profile_picture layout, a ConstraintLayout root with a TextView and a material
 * ShapeableImageView. inflate builds the tree and calls bind, and bind returns a binding only
 * after both children are found by id. If a child is missing, bind throws a NullPointerException
 * that names that child's resource.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class ProfilePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once constructed, since bind throws before the constructor if this view is absent.
   */
  @NonNull
  public final TextView initCharTextView;

  @NonNull
  public final ShapeableImageView profilePictureImageView;

  private ProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView initCharTextView, @NonNull ShapeableImageView profilePictureImageView) {
    this.rootView = rootView;
    this.initCharTextView = initCharTextView;
    this.profilePictureImageView = profilePictureImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets its layout params apply. The manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePictureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // A break from either check skips the return and reaches the throw with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.initChar_text_view;
      TextView initCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (initCharTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture_image_view;
      // The generic lookup also fixes the class: a view with this id that is not a
      // ShapeableImageView throws ClassCastException here.
      ShapeableImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to pass.
      return new ProfilePictureBinding((ConstraintLayout) rootView, initCharTextView,
          profilePictureImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
