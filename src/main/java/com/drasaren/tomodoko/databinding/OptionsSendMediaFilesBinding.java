/*
 * Binds the options_send_media_files layout, a ConstraintLayout root with three BounceImageButton
 * children and a LinearLayout named options. Inflate creates and optionally attaches the tree,
 * then bind resolves the four children in order. Bind returns a holder only when all four exist,
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class OptionsSendMediaFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnCamera;

  @NonNull
  public final BounceImageButton btnExpand;

  @NonNull
  public final BounceImageButton btnGallery;

  /**
   * A LinearLayout found by id below the root. It is a separate view from the root.
   */
  @NonNull
  public final LinearLayout options;

  private OptionsSendMediaFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnCamera, @NonNull BounceImageButton btnExpand,
      @NonNull BounceImageButton btnGallery, @NonNull LinearLayout options) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnExpand = btnExpand;
    this.btnGallery = btnGallery;
    this.options = options;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsSendMediaFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsSendMediaFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.options_send_media_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsSendMediaFilesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_camera;
      // findChildViewById is generic, so its result is cast to BounceImageButton where it is
      // assigned. A view with this id but of another class throws ClassCastException here, rather
      // than the missing-view error.
      BounceImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      BounceImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      BounceImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // Lookups ran in the order btn_camera, btn_expand, btn_gallery, options, so a missing
      // btn_expand is reported even if options is also missing.
      return new OptionsSendMediaFilesBinding((ConstraintLayout) rootView, btnCamera, btnExpand,
          btnGallery, options);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
