/*
 * Wraps the adapter_item_media_selected layout, exposing a shapeable image and a video play icon
 * image. bind checks the icon before the main image and throws, naming the first absent id.
 * inflate supplies it with a new view tree, optionally attached to a parent.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemMediaSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the image view: it is present on any built holder, and bind fails if the layout
   * lacks it.
   */
  @NonNull
  public final ImageView icVideoPlay;

  @NonNull
  public final ShapeableImageView imageView;

  private AdapterItemMediaSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icVideoPlay, @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.icVideoPlay = icVideoPlay;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMediaSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both ids are missing the error names icVideoPlay.
      id = R.id.icVideoPlay;
      ImageView icVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (icVideoPlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Declared as ShapeableImageView, the type the layout's imageView child must have for this
      // assignment to succeed.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new AdapterItemMediaSelectedBinding((ConstraintLayout) rootView, icVideoPlay,
          imageView);
    }
    // Reached only by break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
