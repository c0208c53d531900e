/*
 * Holds typed references to the views of the fragment_scan_card layout, so callers avoid repeated
 * lookups. A caller either inflates the layout through one of the inflate overloads or passes an
 * already inflated view to bind. Both paths end in bind, which looks up each of the twelve
 * required child views in a fixed order and fails fast, naming the first one it cannot find. Every
 * field is final and set once in the private constructor, and getRoot exposes the FrameLayout the
 * layout was inflated into.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentScanCardBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BounceTextButton btnAskCameraPermission;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnFlashlight;

  /**
   * Typed as ConstraintLayout rather than a button class, so click listeners are attached to the
   * layout itself.
   */
  @NonNull
  public final ConstraintLayout btnScanFromGallery;

  @NonNull
  public final ConstraintLayout btnShowMyCard;

  @NonNull
  public final ConstraintLayout cameraDecorations;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final TextView noCameraTv;

  @NonNull
  public final ConstraintLayout noPermissionLayout;

  @NonNull
  public final ImageView scanFrame;

  /**
   * CameraX PreviewView that shows the camera preview; bind requires it like every other field, so
   * a layout without this id cannot be bound at all.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before it
   * gets here.
   */
  private FragmentScanCardBinding(@NonNull FrameLayout rootView,
      @NonNull BounceTextButton btnAskCameraPermission, @NonNull BounceImageButton btnClose,
      @NonNull BounceImageButton btnFlashlight, @NonNull ConstraintLayout btnScanFromGallery,
      @NonNull ConstraintLayout btnShowMyCard, @NonNull ConstraintLayout cameraDecorations,
      @NonNull ImageView dragBar, @NonNull TextView instructionTextView,
      @NonNull TextView noCameraTv, @NonNull ConstraintLayout noPermissionLayout,
      @NonNull ImageView scanFrame, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnAskCameraPermission = btnAskCameraPermission;
    this.btnClose = btnClose;
    this.btnFlashlight = btnFlashlight;
    this.btnScanFromGallery = btnScanFromGallery;
    this.btnShowMyCard = btnShowMyCard;
    this.cameraDecorations = cameraDecorations;
    this.dragBar = dragBar;
    this.instructionTextView = instructionTextView;
    this.noCameraTv = noCameraTv;
    this.noPermissionLayout = noPermissionLayout;
    this.scanFrame = scanFrame;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no LayoutParams for the layout root, so its layout_
   * attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent is still
    // used to build LayoutParams for the root, so the root keeps its declared size even when it is
    // not attached.
    View root = inflater.inflate(R.layout.fragment_scan_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a FrameLayout; otherwise the cast at the end
   * throws ClassCastException, but only after all twelve lookups have succeeded.
   */
  @NonNull
  public static FragmentScanCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this labelled block, id still holds the view that was missing. The label and the later
    // String can share the name missingId because labels have their own namespace.
    missingId: {
      id = R.id.btn_ask_camera_permission;
      BounceTextButton btnAskCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnAskCameraPermission == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_flashlight;
      BounceImageButton btnFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashlight == null) {
        break missingId;
      }

      id = R.id.btn_scan_from_gallery;
      ConstraintLayout btnScanFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnScanFromGallery == null) {
        break missingId;
      }

      id = R.id.btn_show_my_card;
      ConstraintLayout btnShowMyCard = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMyCard == null) {
        break missingId;
      }

      id = R.id.camera_decorations;
      ConstraintLayout cameraDecorations = ViewBindings.findChildViewById(rootView, id);
      if (cameraDecorations == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.no_camera_tv;
      TextView noCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (noCameraTv == null) {
        break missingId;
      }

      id = R.id.no_permission_layout;
      ConstraintLayout noPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLayout == null) {
        break missingId;
      }

      id = R.id.scan_frame;
      ImageView scanFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanFrame == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FragmentScanCardBinding((FrameLayout) rootView, btnAskCameraPermission, btnClose,
          btnFlashlight, btnScanFromGallery, btnShowMyCard, cameraDecorations, dragBar,
          instructionTextView, noCameraTv, noPermissionLayout, scanFrame, viewFinder);
    }
    // Example: if btn_flashlight were absent, the first two lookups succeed and the third breaks
    // out with id set to R.id.btn_flashlight. getResourceName then gives its package-qualified
    // name, of the form package:id/btn_flashlight, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
