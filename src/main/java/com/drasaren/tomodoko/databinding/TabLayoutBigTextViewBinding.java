/*
 * Binds the tab_layout_big_text_view layout, a FrameLayout root with one TextView whose id is
 * tab_layout_text_view. inflate builds the tree and hands its root to bind, which returns both
 * views in a binding or throws a NullPointerException naming the id when the TextView is absent.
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

import com.drasaren.tomodoko.R;

public final class TabLayoutBigTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabLayoutTextView;

  private TabLayoutBigTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tabLayoutTextView) {
    this.rootView = rootView;
    this.tabLayoutTextView = tabLayoutTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBigTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBigTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root, not parent, for bind. When
    // attachToParent is true the root is added here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_layout_big_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBigTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tab_layout_text_view;
      TextView tabLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new TabLayoutBigTextViewBinding((FrameLayout) rootView, tabLayoutTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
