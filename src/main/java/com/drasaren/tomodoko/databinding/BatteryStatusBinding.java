/*
 * Gives typed access to the child views of the battery_status layout, so callers need no lookups
 * of their own. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each required child by id and hands them all to the private constructor, so a binding exists
 * only when every child was found. The instance keeps no state besides these final view
 * references.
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

/**
 * Each instance wraps one inflated tree, so inflating twice gives two independent bindings over
 * separate views.
 */
public final class BatteryStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout batteryIconLayout;

  @NonNull
  public final ConstraintLayout batteryPctProgress;

  @NonNull
  public final TextView batteryPctTextView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icInCharge;

  private BatteryStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout batteryIconLayout, @NonNull ConstraintLayout batteryPctProgress,
      @NonNull TextView batteryPctTextView, @NonNull ConstraintLayout content,
      @NonNull ImageView icInCharge) {
    this.rootView = rootView;
    this.batteryIconLayout = batteryIconLayout;
    this.batteryPctProgress = batteryPctProgress;
    this.batteryPctTextView = batteryPctTextView;
    this.content = content;
    this.icInCharge = icInCharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for, so the root's
    // layout_ attributes stay unapplied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent, while the
    // addView below does the attaching. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.battery_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several children are absent, the earliest one listed
    // (batteryIconLayout first) is the one reported.
    missingId: {
      id = R.id.batteryIconLayout;
      ConstraintLayout batteryIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconLayout == null) {
        break missingId;
      }

      id = R.id.batteryPctProgress;
      ConstraintLayout batteryPctProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryPctProgress == null) {
        break missingId;
      }

      id = R.id.batteryPctTextView;
      TextView batteryPctTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPctTextView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icInCharge;
      ImageView icInCharge = ViewBindings.findChildViewById(rootView, id);
      if (icInCharge == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout's root view is not a ConstraintLayout.
      return new BatteryStatusBinding((ConstraintLayout) rootView, batteryIconLayout,
          batteryPctProgress, batteryPctTextView, content, icInCharge);
    }
    // getResourceName turns the int id into package:id/name form. For example, if only icInCharge
    // is missing, the message ends with id/icInCharge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
