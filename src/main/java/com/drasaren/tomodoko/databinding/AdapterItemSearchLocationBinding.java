/*
 * Binds the two children of the search-location item, a TextView and an ImageView, to fields,
 * either by inflating R.layout.adapter_item_search_location or by binding an existing view. bind
 * throws naming the first missing ID instead of returning a partial binding.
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

public final class AdapterItemSearchLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView tagImageView;

  private AdapterItemSearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationName, @NonNull ImageView tagImageView) {
    this.rootView = rootView;
    this.locationName = locationName;
    this.tagImageView = tagImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes wait for the container that
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.adapter_item_search_location, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSearchLocationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // locationName is checked before tag_image_view, so if both are missing, locationName is the
    // one reported.
    missingId: {
      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.tag_image_view;
      ImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new AdapterItemSearchLocationBinding((ConstraintLayout) rootView, locationName,
          tagImageView);
    }
    // id is the ID of the failed lookup, turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
