/*
 * Binds the packed_sticker_background layout, a ConstraintLayout root with five required children.
 * These are a ShapeableImageView for contentPicture, a TextView named iniCharTextView, two
 * ImageViews for backgrounds, and a nested ConstraintLayout named senderLayout. Inflate builds the
 * tree and hands it to bind. Bind checks the children in order and either returns the holder or
 * throws a NullPointerException naming the first missing id.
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

public final class PackedStickerBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView, so the view with this id must be that class or a subclass, or the
   * lookup's cast fails.
   */
  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView iniCharTextView;

  @NonNull
  public final ImageView senderBackground;

  @NonNull
  public final ConstraintLayout senderLayout;

  @NonNull
  public final ImageView senderProfileBackground;

  private PackedStickerBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView iniCharTextView,
      @NonNull ImageView senderBackground, @NonNull ConstraintLayout senderLayout,
      @NonNull ImageView senderProfileBackground) {
    this.rootView = rootView;
    this.contentPicture = contentPicture;
    this.iniCharTextView = iniCharTextView;
    this.senderBackground = senderBackground;
    this.senderLayout = senderLayout;
    this.senderProfileBackground = senderProfileBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackedStickerBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackedStickerBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, but the view is not attached by the inflater. The
    // addView call below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.packed_sticker_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackedStickerBackgroundBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The order runs contentPicture, iniCharTextView, senderBackground, senderLayout,
    // senderProfileBackground. With senderBackground and senderProfileBackground both absent, the
    // error names senderBackground.
    missingId: {
      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.iniCharTextView;
      TextView iniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (iniCharTextView == null) {
        break missingId;
      }

      id = R.id.senderBackground;
      ImageView senderBackground = ViewBindings.findChildViewById(rootView, id);
      if (senderBackground == null) {
        break missingId;
      }

      id = R.id.senderLayout;
      ConstraintLayout senderLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderLayout == null) {
        break missingId;
      }

      id = R.id.senderProfileBackground;
      ImageView senderProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (senderProfileBackground == null) {
        break missingId;
      }

      // Constructed only after every child is found. The root cast to ConstraintLayout is the
      // final check and throws ClassCastException for another root type.
      return new PackedStickerBackgroundBinding((ConstraintLayout) rootView, contentPicture,
          iniCharTextView, senderBackground, senderLayout, senderProfileBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown text ends with the full resource name, such as
    // com.drasaren.tomodoko:id/senderLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
