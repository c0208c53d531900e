/*
 * Binds a profile picture item whose ConstraintLayout root contains a ShapeableImageView for the
 * image and a ShimmerFrameLayout. inflate creates the layout and passes it to bind. bind finds the
 * image view, then the shimmer layout, and builds the binding only if both are present. Otherwise
 * it throws a NullPointerException naming the first absent id. The returned object only holds
 * references: it sets no image and starts no shimmer.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemProfilePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contentImageView;

  @NonNull
  public final ShimmerFrameLayout shimmerEffectLayout;

  private AdapterItemProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentImageView,
      @NonNull ShimmerFrameLayout shimmerEffectLayout) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.shimmerEffectLayout = shimmerEffectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and does not attach, so placing getRoot is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_profile_picture, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfilePictureBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_image_view;
      ShapeableImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.shimmer_effect_layout;
      ShimmerFrameLayout shimmerEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEffectLayout == null) {
        break missingId;
      }

      // The root cast relies on the layout's top view being a ConstraintLayout, as getRoot's
      // return type promises; any other class throws a ClassCastException here.
      return new AdapterItemProfilePictureBinding((ConstraintLayout) rootView, contentImageView,
          shimmerEffectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
