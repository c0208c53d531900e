/*
 * Binds the sticker_unlock_view layout to five typed child views under a ConstraintLayout root.
 * The inflate overloads build the tree from that layout and pass its root to bind, and bind can
 * also wrap a tree inflated elsewhere. bind looks the children up in a fixed order and stops at
 * the first absent one, throwing a NullPointerException that names its resource, so a returned
 * binding never holds a null field.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class StickerUnlockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and are set once by the private constructor, which only bind
   * calls.
   */
  @NonNull
  public final BounceConstraintLayoutButton btnMain;

  @NonNull
  public final BounceTextButton btnSecondary;

  @NonNull
  public final TextView mainButtonTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView unlockPreviewImageView;

  private StickerUnlockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnMain, @NonNull BounceTextButton btnSecondary,
      @NonNull TextView mainButtonTextView, @NonNull TextView titleTextView,
      @NonNull ImageView unlockPreviewImageView) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.btnSecondary = btnSecondary;
    this.mainButtonTextView = mainButtonTextView;
    this.titleTextView = titleTextView;
    this.unlockPreviewImageView = unlockPreviewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerUnlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerUnlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. If
    // attachToParent is true, parent must then be non-null for the addView call below.
    View root = inflater.inflate(R.layout.sticker_unlock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerUnlockViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Example: with btn_main and btn_secondary present but main_button_text_view absent, the third
    // check breaks out with id equal to R.id.main_button_text_view. The throw below reports that
    // name, and the last two ids are never checked.
    missingId: {
      id = R.id.btn_main;
      BounceConstraintLayoutButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      BounceTextButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.main_button_text_view;
      TextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unlock_preview_image_view;
      ImageView unlockPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockPreviewImageView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new StickerUnlockViewBinding((ConstraintLayout) rootView, btnMain, btnSecondary,
          mainButtonTextView, titleTextView, unlockPreviewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
