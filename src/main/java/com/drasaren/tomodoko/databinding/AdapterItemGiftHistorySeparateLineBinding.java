/*
 * Binds the single-TextView adapter_item_gift_history_separate_line layout to a typed holder,
 * through the same inflate-then-bind path as the other bindings.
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

public final class AdapterItemGiftHistorySeparateLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor, which bind calls only after confirming this view exists.
   */
  @NonNull
  public final TextView receivedTextView;

  private AdapterItemGiftHistorySeparateLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView receivedTextView) {
    this.rootView = rootView;
    this.receivedTextView = receivedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGiftHistorySeparateLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGiftHistorySeparateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's own root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_gift_history_separate_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGiftHistorySeparateLineBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: a single null check throws at once,
    // naming received_text_view by its full resource name.
    int id = R.id.received_text_view;
    TextView receivedTextView = ViewBindings.findChildViewById(rootView, id);
    if (receivedTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the inflated root to be a ConstraintLayout, or the cast throws ClassCastException.
    return new AdapterItemGiftHistorySeparateLineBinding((ConstraintLayout) rootView,
        receivedTextView);
  }
}
