/*
 * Binds the fragment_media_capture layout to its ConstraintLayout root and eight named views: two
 * panels, three BounceImageButtons, a capture ImageView, a camera PreviewView and an ImageView for
 * a captured image. Callers get an instance from inflate or bind. bind checks each id in the order
 * the fields are declared and throws, naming the first one absent, so a returned instance never
 * holds a null view.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class FragmentMediaCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout botPanel;

  @NonNull
  public final BounceImageButton btnBotEnd;

  /**
   * Typed as a plain ImageView, unlike the BounceImageButton fields around it, so only ImageView
   * members are available on it without a cast.
   */
  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceImageButton btnFlashlight;

  /**
   * The PreviewView type comes from androidx.camera.view, so this layout needs the CameraX view
   * library at runtime.
   */
  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final ImageView capturedImageView;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentMediaCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout botPanel, @NonNull BounceImageButton btnBotEnd,
      @NonNull ImageView btnCapture, @NonNull BounceImageButton btnClose,
      @NonNull BounceImageButton btnFlashlight, @NonNull PreviewView cameraPreviewView,
      @NonNull ImageView capturedImageView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.botPanel = botPanel;
    this.btnBotEnd = btnBotEnd;
    this.btnCapture = btnCapture;
    this.btnClose = btnClose;
    this.btnFlashlight = btnFlashlight;
    this.cameraPreviewView = cameraPreviewView;
    this.capturedImageView = capturedImageView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view returned is the layout root. If attachToParent is
    // true, it is added to the parent by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_media_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed lookup leaves this block through break, and the throw that follows reports the
    // id tried last. For example, when bot_panel is present but btnBotEnd is absent, the message
    // names btnBotEnd.
    missingId: {
      id = R.id.bot_panel;
      ConstraintLayout botPanel = ViewBindings.findChildViewById(rootView, id);
      if (botPanel == null) {
        break missingId;
      }

      id = R.id.btnBotEnd;
      BounceImageButton btnBotEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnBotEnd == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFlashlight;
      BounceImageButton btnFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashlight == null) {
        break missingId;
      }

      id = R.id.camera_preview_view;
      PreviewView cameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.captured_image_view;
      ImageView capturedImageView = ViewBindings.findChildViewById(rootView, id);
      if (capturedImageView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass. A non-ConstraintLayout root then fails
      // with a ClassCastException, not the missing-view NullPointerException.
      return new FragmentMediaCaptureBinding((ConstraintLayout) rootView, botPanel, btnBotEnd,
          btnCapture, btnClose, btnFlashlight, cameraPreviewView, capturedImageView, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
