/*
 * Binds the option_subscription_plan layout, a ConstraintLayout root holding six required
 * children. These are a discount tag layout with its amount text, a dot image, and a main content
 * layout with main and sub text. Inflate creates the tree and delegates to bind, which resolves
 * each child in a fixed order. The first missing child ends the process with a
 * NullPointerException. Getting the holder through bind keeps every public field non-null.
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

public final class OptionSubscriptionPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountAmountTextView;

  @NonNull
  public final ConstraintLayout discountTagLayout;

  @NonNull
  public final ImageView dotImageView;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView subTextView;

  /**
   * Kept private so that holders only come from bind, after every child has been found.
   */
  private OptionSubscriptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountAmountTextView, @NonNull ConstraintLayout discountTagLayout,
      @NonNull ImageView dotImageView, @NonNull ConstraintLayout mainContentLayout,
      @NonNull TextView mainTextView, @NonNull TextView subTextView) {
    this.rootView = rootView;
    this.discountAmountTextView = discountAmountTextView;
    this.discountTagLayout = discountTagLayout;
    this.dotImageView = dotImageView;
    this.mainContentLayout = mainContentLayout;
    this.mainTextView = mainTextView;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added explicitly instead. A
    // true flag therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.option_subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSubscriptionPlanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run from discountAmountTextView down to subTextView, and the first null leaves the
    // block. If dotImageView and subTextView are both absent, only dotImageView is reported, since
    // it comes earlier.
    missingId: {
      id = R.id.discountAmountTextView;
      TextView discountAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountAmountTextView == null) {
        break missingId;
      }

      id = R.id.discountTagLayout;
      ConstraintLayout discountTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTagLayout == null) {
        break missingId;
      }

      id = R.id.dotImageView;
      ImageView dotImageView = ViewBindings.findChildViewById(rootView, id);
      if (dotImageView == null) {
        break missingId;
      }

      id = R.id.mainContentLayout;
      ConstraintLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are found. A root of another type
      // therefore raises ClassCastException instead of the missing-view error.
      return new OptionSubscriptionPlanBinding((ConstraintLayout) rootView, discountAmountTextView,
          discountTagLayout, dotImageView, mainContentLayout, mainTextView, subTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example
    // com.drasaren.tomodoko:id/mainTextView, taken from the id held at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
