/*
 * Wraps the view tree of the adapter_item_media_to_select layout so callers reach its six child
 * views through typed final fields instead of repeated lookups. Callers either inflate, which
 * builds the tree from the layout resource and hands it to bind, or call bind directly on a tree
 * they already hold. bind resolves each child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a constructed instance always holds
 * every view.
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

public final class AdapterItemMediaToSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind requires it to be a ConstraintLayout because
   * of the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icVideo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView selectedIdxTextView;

  @NonNull
  public final ConstraintLayout selectedMask;

  @NonNull
  public final TextView videoDurationTextView;

  @NonNull
  public final ConstraintLayout videoInfoLayout;

  /**
   * Private so instances come only from bind, after every lookup has found its view.
   */
  private AdapterItemMediaToSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icVideo, @NonNull ImageView imageView,
      @NonNull TextView selectedIdxTextView, @NonNull ConstraintLayout selectedMask,
      @NonNull TextView videoDurationTextView, @NonNull ConstraintLayout videoInfoLayout) {
    this.rootView = rootView;
    this.icVideo = icVideo;
    this.imageView = imageView;
    this.selectedIdxTextView = selectedIdxTextView;
    this.selectedMask = selectedMask;
    this.videoDurationTextView = videoDurationTextView;
    this.videoInfoLayout = videoInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMediaToSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMediaToSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; attaching, if asked, happens next. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_item_media_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMediaToSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed, and the
    // checks stop at the first missing view.
    missingId: {
      id = R.id.icVideo;
      ImageView icVideo = ViewBindings.findChildViewById(rootView, id);
      if (icVideo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selectedIdxTextView;
      TextView selectedIdxTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedIdxTextView == null) {
        break missingId;
      }

      id = R.id.selectedMask;
      ConstraintLayout selectedMask = ViewBindings.findChildViewById(rootView, id);
      if (selectedMask == null) {
        break missingId;
      }

      id = R.id.videoDurationTextView;
      TextView videoDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTextView == null) {
        break missingId;
      }

      id = R.id.videoInfoLayout;
      ConstraintLayout videoInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoLayout == null) {
        break missingId;
      }

      return new AdapterItemMediaToSelectBinding((ConstraintLayout) rootView, icVideo, imageView,
          selectedIdxTextView, selectedMask, videoDurationTextView, videoInfoLayout);
    }
    // If the first five lookups succeed and only videoInfoLayout is absent, id still holds
    // R.id.videoInfoLayout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
