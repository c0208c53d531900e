/*
 * Binds the sticker_count_view layout, a ConstraintLayout root holding a TextView with id
 * count_text_view. inflate builds the tree and calls bind, which returns a binding holding both
 * views or throws a NullPointerException naming the id if the TextView is absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class StickerCountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextView;

  private StickerCountViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_count_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here. inflate above was told not to attach so that it returns the
      // layout root instead of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerCountViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new StickerCountViewBinding((ConstraintLayout) rootView, countTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
