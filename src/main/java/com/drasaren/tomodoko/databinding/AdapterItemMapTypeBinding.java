/*
 * Binds the adapter_item_map_type layout: a checkbox image, a shapeable map-type image, a
 * selection frame image and a title text. bind resolves the four children in that order and builds
 * the holder only when all are present, so every public field is non-null on any instance. inflate
 * supplies bind with a freshly inflated root.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemMapTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ShapeableImageView mapTypeImageView;

  @NonNull
  public final ImageView selectedFrame;

  @NonNull
  public final TextView titleTextView;

  private AdapterItemMapTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull ShapeableImageView mapTypeImageView,
      @NonNull ImageView selectedFrame, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.mapTypeImageView = mapTypeImageView;
    this.selectedFrame = selectedFrame;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_map_type, parent, false);
    // addView is called only when attachToParent is true; a null parent in that case throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMapTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four lookups share one error path. id is reset before each lookup so that the failing
      // one is the id reported.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.mapTypeImageView;
      // Typed as ShapeableImageView; a child with this id of plain ImageView class would fail the
      // assignment with ClassCastException instead of the missing-view error.
      ShapeableImageView mapTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeImageView == null) {
        break missingId;
      }

      id = R.id.selectedFrame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all four checks, so a missing child is reported before a wrong
      // root type.
      return new AdapterItemMapTypeBinding((ConstraintLayout) rootView, checkbox, mapTypeImageView,
          selectedFrame, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
