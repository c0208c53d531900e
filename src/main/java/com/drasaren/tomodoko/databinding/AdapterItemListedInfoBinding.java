/*
 * Wraps the adapter_item_listed_info layout, exposing its check-sign image and content text. bind
 * looks up the image first and then the text, returning a holder only when both exist. inflate
 * creates the view tree, optionally adds it to a parent, and delegates to bind.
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

public final class AdapterItemListedInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this one is final and assigned only in the private
   * constructor, so a caller can read it but never replace it.
   */
  @NonNull
  public final ImageView checkSignImageView;

  @NonNull
  public final TextView contentTextView;

  private AdapterItemListedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkSignImageView, @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.checkSignImageView = checkSignImageView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemListedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemListedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_listed_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemListedInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkSignImageView;
      ImageView checkSignImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkSignImageView == null) {
        break missingId;
      }

      // Reassigning id before this lookup keeps the error message pointing at the content text
      // view if that is the one absent.
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      return new AdapterItemListedInfoBinding((ConstraintLayout) rootView, checkSignImageView,
          contentTextView);
    }
    // Only reached through a break, when one of the two ids had no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
