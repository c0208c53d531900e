/*
 * Binds one adapter_item_filter_option row, exposing a TextView and an ImageView under the root
 * ConstraintLayout. inflate creates the row and calls bind. bind, also usable on an existing view,
 * finds both children by id and throws with the resource name of the first one missing.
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

public final class AdapterItemFilterOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final ImageView selectedFrame;

  /**
   * Private; reached only through bind.
   */
  private AdapterItemFilterOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contextTextView, @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.contextTextView = contextTextView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row, not parent, is what gets bound. attachToParent true
    // then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFilterOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If contextTextView is missing, id stays R.id.contextTextView and selectedFrame is never
    // looked up.
    missingId: {
      id = R.id.contextTextView;
      TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextTextView == null) {
        break missingId;
      }

      id = R.id.selectedFrame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row's root is not a ConstraintLayout.
      return new AdapterItemFilterOptionBinding((ConstraintLayout) rootView, contextTextView,
          selectedFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
