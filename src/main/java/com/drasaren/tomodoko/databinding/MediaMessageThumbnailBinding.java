/*
 * Wraps the media_message_thumbnail layout. Inflate builds the views, and bind finds three
 * required views beneath the root: a play button, a ShapeableImageView and a nested
 * ConstraintLayout named loadingPanel. Bind stores them in final fields next to the root, which
 * getRoot returns typed as ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class MediaMessageThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  private MediaMessageThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlayVideo, @NonNull ShapeableImageView imageView,
      @NonNull ConstraintLayout loadingPanel) {
    this.rootView = rootView;
    this.btnPlayVideo = btnPlayVideo;
    this.imageView = imageView;
    this.loadingPanel = loadingPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMessageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the tree is detached and the root's layout parameters are not
    // derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaMessageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_message_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMessageThumbnailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Before each lookup, id is set to the view being looked up, so after a break it still holds
    // the view that failed. If imageView and loadingPanel are both absent, the message names
    // imageView, because imageView is checked first.
    missingId: {
      id = R.id.btn_play_video;
      ImageView btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      return new MediaMessageThumbnailBinding((ConstraintLayout) rootView, btnPlayVideo, imageView,
          loadingPanel);
    }
    // getResourceName gives the full qualified name, for example
    // com.drasaren.tomodoko:id/loadingPanel. That full name is what appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
