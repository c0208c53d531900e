/*
 * Gives typed access to the two child views of a row whose root is a FrameLayout: a
 * ShapeableImageView and a TextView. inflate always inflates detached, optionally attaches, and
 * then calls bind. bind looks up both children by id and throws, naming the id, if either one is
 * absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView contentPicture;

  @NonNull
  public final TextView selfIniCharTextView;

  private AdapterItemViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView contentPicture, @NonNull TextView selfIniCharTextView) {
    this.rootView = rootView;
    this.contentPicture = contentPicture;
    this.selfIniCharTextView = selfIniCharTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row itself for bind. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.adapter_item_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If contentPicture is missing, the break skips the selfIniCharTextView lookup, so the message
    // names contentPicture only.
    missingId: {
      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new AdapterItemViewerBinding((FrameLayout) rootView, contentPicture, selfIniCharTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
