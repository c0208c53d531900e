/*
 * Exposes the two child views of adapter_item_interest_to_select, contextTextView and
 * selectedFrame, as final fields next to the ConstraintLayout root. Either inflate overload builds
 * the tree and calls bind. bind returns an instance only if both children are found, and otherwise
 * throws.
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

public final class AdapterItemInterestToSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final ImageView selectedFrame;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private AdapterItemInterestToSelectBinding(@NonNull ConstraintLayout rootView,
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
  public static AdapterItemInterestToSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInterestToSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent-derived layout parameters without attaching.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_item_interest_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two lookups. When contextTextView is missing, selectedFrame is never searched for, and
   * the exception names contextTextView.
   */
  @NonNull
  public static AdapterItemInterestToSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdapterItemInterestToSelectBinding((ConstraintLayout) rootView, contextTextView,
          selectedFrame);
    }
    // Only a break out of the block reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
