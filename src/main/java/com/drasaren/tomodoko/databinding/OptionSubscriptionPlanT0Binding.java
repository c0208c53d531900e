/*
 * Binds the option_subscription_plan_t_0 layout. Its root is a ConstraintLayout with six required
 * children: a discount tag with amount text, a main content layout, and three text views for
 * title, subtitle and per-month price. It reuses three ids from the option_subscription_plan
 * layout, namely discountAmountTextView, discountTagLayout and mainContentLayout. Inflate builds
 * the tree and passes it to bind, which checks each child in order and throws on the first one
 * missing.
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

public final class OptionSubscriptionPlanT0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountAmountTextView;

  @NonNull
  public final ConstraintLayout discountTagLayout;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final TextView perMonthPriceTextView;

  @NonNull
  public final TextView planSubtitleTextView;

  @NonNull
  public final TextView planTitleTextView;

  private OptionSubscriptionPlanT0Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountAmountTextView, @NonNull ConstraintLayout discountTagLayout,
      @NonNull ConstraintLayout mainContentLayout, @NonNull TextView perMonthPriceTextView,
      @NonNull TextView planSubtitleTextView, @NonNull TextView planTitleTextView) {
    this.rootView = rootView;
    this.discountAmountTextView = discountAmountTextView;
    this.discountTagLayout = discountTagLayout;
    this.mainContentLayout = mainContentLayout;
    this.perMonthPriceTextView = perMonthPriceTextView;
    this.planSubtitleTextView = planSubtitleTextView;
    this.planTitleTextView = planTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root kept at construction, narrowing ViewBinding's View return
    // type so callers get layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static OptionSubscriptionPlanT0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSubscriptionPlanT0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. Any attaching is done below, and a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.option_subscription_plan_t_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSubscriptionPlanT0Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups go from discountAmountTextView to planTitleTextView, alphabetically by id name.
    // Suppose perMonthPriceTextView and planTitleTextView are both missing. The error names
    // perMonthPriceTextView, since the block exits at the first null.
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

      id = R.id.mainContentLayout;
      ConstraintLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.perMonthPriceTextView;
      TextView perMonthPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (perMonthPriceTextView == null) {
        break missingId;
      }

      id = R.id.planSubtitleTextView;
      TextView planSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.planTitleTextView;
      TextView planTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (planTitleTextView == null) {
        break missingId;
      }

      // The holder is built only once every lookup has passed. The ConstraintLayout cast on the
      // root is the last check and throws ClassCastException for another root type.
      return new OptionSubscriptionPlanT0Binding((ConstraintLayout) rootView, discountAmountTextView,
          discountTagLayout, mainContentLayout, perMonthPriceTextView, planSubtitleTextView,
          planTitleTextView);
    }
    // The id still holds the failed lookup, so the text reads, for example,
    // com.drasaren.tomodoko:id/planSubtitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
