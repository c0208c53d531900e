/*
 * Binds the timeline post picture row: camera and gallery buttons of the BounceImageButton type, a
 * LinearLayout named options and a RecyclerView for pictures. inflate creates the view tree from
 * adapter_item_timeline_post_picture and calls bind. bind resolves the four children in a fixed
 * order and only builds the binding once all are present. The fields are final and public, so
 * callers reach the views directly; getRoot returns the ConstraintLayout that holds them.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemTimelinePostPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnCamera;

  @NonNull
  public final BounceImageButton btnGallery;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final RecyclerView pictureRecyclerview;

  private AdapterItemTimelinePostPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnCamera, @NonNull BounceImageButton btnGallery,
      @NonNull LinearLayout options, @NonNull RecyclerView pictureRecyclerview) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.options = options;
    this.pictureRecyclerview = pictureRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelinePostPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelinePostPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the parent, when given, only supplies layout parameters here.
    // addView below attaches explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_timeline_post_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelinePostPictureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookup order is camera, gallery, options, then picture_recyclerview. With both buttons
    // present but options absent, id is R.id.options when the block breaks, and later views are
    // never searched.
    missingId: {
      id = R.id.btn_camera;
      BounceImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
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

      id = R.id.picture_recyclerview;
      RecyclerView pictureRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerview == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the root passed to bind
      // is another type.
      return new AdapterItemTimelinePostPictureBinding((ConstraintLayout) rootView, btnCamera,
          btnGallery, options, pictureRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
