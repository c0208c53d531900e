/*
 * Binds one adapter_item_footprint_by_spot row, a root ConstraintLayout with a CheckBox and a
 * title TextView. Both inflate overloads end in bind, which finds the two children by id and
 * throws naming the first one missing.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemFootprintBySpotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; only bind builds instances, after both children are found.
   */
  private AdapterItemFootprintBySpotBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFootprintBySpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFootprintBySpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the inflated result. When attachToParent is true the row
    // is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_item_footprint_by_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFootprintBySpotBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If checkbox is missing, id stays R.id.checkbox and titleTextView is not searched, so only
    // checkbox appears in the message.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterItemFootprintBySpotBinding((ConstraintLayout) rootView, checkbox,
          titleTextView);
    }
    // getResourceName converts the id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
