/*
 * Binds one theme choice tile: a shaped preview image, a title, a checkbox image, a lock image and
 * a selection frame. inflate creates the tile and passes its root to bind. bind resolves the five
 * children in field order and throws a NullPointerException naming the first id it cannot find, so
 * a built binding never holds a missing view.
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

public final class AdapterItemAppThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView appThemePreviewImageView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final ImageView selectedFrame;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static AdapterItemAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the tile's own root rather than the parent, and bind depends
    // on that. The parent still shapes the layout params. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_app_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemAppThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView appThemePreviewImageView, @NonNull ImageView checkbox,
      @NonNull ImageView lockImageView, @NonNull ImageView selectedFrame,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appThemePreviewImageView = appThemePreviewImageView;
    this.checkbox = checkbox;
    this.lockImageView = lockImageView;
    this.selectedFrame = selectedFrame;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AdapterItemAppThemeBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // Example: with checkbox and selected_frame both absent, the second lookup breaks out and
    // checkbox is the name reported; selected_frame is never tried.
    missingId: {
      id = R.id.app_theme_preview_image_view;
      // A view under this id that is not a ShapeableImageView makes this assignment throw
      // ClassCastException rather than yield null.
      ShapeableImageView appThemePreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (appThemePreviewImageView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.lock_image_view;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a ConstraintLayout.
      return new AdapterItemAppThemeBinding((ConstraintLayout) rootView, appThemePreviewImageView,
          checkbox, lockImageView, selectedFrame, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
