/*
 * Holds the one_shot_sticker_view layout: a ConstraintLayout root with one required ImageView,
 * sticker_image_view. Both inflate overloads funnel into bind, which looks up the child and either
 * builds the holder or throws a NullPointerException naming the missing id.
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

public final class OneShotStickerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerImageView;

  private OneShotStickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerImageView) {
    this.rootView = rootView;
    this.stickerImageView = stickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneShotStickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root ignores any layout parameters that would normally come
    // from a container. Callers adding it to a parent later must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneShotStickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_shot_sticker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneShotStickerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Only one lookup happens here, so when the block is left early, id always names
    // sticker_image_view in the error text.
    missingId: {
      id = R.id.sticker_image_view;
      ImageView stickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickerImageView == null) {
        break missingId;
      }

      return new OneShotStickerViewBinding((ConstraintLayout) rootView, stickerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
