/*
 * Wraps the marker_self_precise_location layout in a binding holding its ConstraintLayout root and
 * the one child with id bearing_image_view. inflate builds the views and passes the root to bind.
 * bind looks up the child and throws an exception naming the id if the child is absent.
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

public final class MarkerSelfPreciseLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bearingImageView;

  private MarkerSelfPreciseLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bearingImageView) {
    this.rootView = rootView;
    this.bearingImageView = bearingImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerSelfPreciseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerSelfPreciseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. Adding the root to parent happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_self_precise_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerSelfPreciseLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before the lookup so that, on a miss, the code after the block can name it. For
    // example, the error message ends in id/bearing_image_view.
    missingId: {
      id = R.id.bearing_image_view;
      ImageView bearingImageView = ViewBindings.findChildViewById(rootView, id);
      if (bearingImageView == null) {
        break missingId;
      }

      return new MarkerSelfPreciseLocationBinding((ConstraintLayout) rootView, bearingImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
