/*
 * Binds the adapter_item_moving_effect layout, which contains a checkbox image, a content
 * container, an effect image and a selection frame image. inflate builds the tree and calls bind.
 * bind resolves the four children in the order checkbox, content_layout, moving_effect_view,
 * selected_frame_image_view, and throws a NullPointerException for the first one it does not find.
 * Only a fully resolved layout produces an instance, so every public field is non-null.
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

@SuppressWarnings("PMD")
public final class AdapterItemMovingEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an ImageView even though it is named checkbox, so only ImageView methods are
   * available through this field.
   */
  @NonNull
  public final ImageView checkbox;

  /**
   * Bound to the ID content_layout; the field name differs from the ID.
   */
  @NonNull
  public final ConstraintLayout contentBackground;

  /**
   * Bound to the ID moving_effect_view.
   */
  @NonNull
  public final ImageView movingEffectImageView;

  /**
   * Bound to the ID selected_frame_image_view.
   */
  @NonNull
  public final ImageView selectedFrame;

  private AdapterItemMovingEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull ConstraintLayout contentBackground,
      @NonNull ImageView movingEffectImageView, @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentBackground = contentBackground;
    this.movingEffectImageView = movingEffectImageView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMovingEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMovingEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_moving_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMovingEffectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a layout lacking several of these views reports only the
    // first; for example, if both content_layout and selected_frame_image_view are missing, the
    // message names content_layout.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.moving_effect_view;
      ImageView movingEffectImageView = ViewBindings.findChildViewById(rootView, id);
      if (movingEffectImageView == null) {
        break missingId;
      }

      id = R.id.selected_frame_image_view;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      return new AdapterItemMovingEffectBinding((ConstraintLayout) rootView, checkbox,
          contentBackground, movingEffectImageView, selectedFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
