/*
 * Binds the fragment_product_detail_page layout to typed fields: a subscribe button, a content
 * RecyclerView, two SubscriptionPlanOption views, their LinearLayout container and a text view.
 * Either inflate overload builds the tree and passes it to bind. bind resolves every id in a fixed
 * order and constructs the binding only once all six are found. Otherwise it throws with the name
 * of the first id it could not resolve.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.subscription.component.SubscriptionPlanOption;

public final class FragmentProductDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnSubscribe;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SubscriptionPlanOption optionMonthly;

  @NonNull
  public final SubscriptionPlanOption optionYearly;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView specialOfferDurationTextView;

  private FragmentProductDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnSubscribe, @NonNull RecyclerView contentRecyclerView,
      @NonNull SubscriptionPlanOption optionMonthly, @NonNull SubscriptionPlanOption optionYearly,
      @NonNull LinearLayout optionsLayout, @NonNull TextView specialOfferDurationTextView) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.contentRecyclerView = contentRecyclerView;
    this.optionMonthly = optionMonthly;
    this.optionYearly = optionYearly;
    this.optionsLayout = optionsLayout;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload equal to inflate(inflater, null, false), leaving the root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // parent. The root is then added by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_subscribe;
      // findChildViewById is generic, so the cast to BounceTextButton happens at this assignment.
      // A view of another type under this id throws ClassCastException here rather than being
      // reported as missing.
      BounceTextButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.option_monthly;
      // Both plan options share the SubscriptionPlanOption type. Because monthly is checked before
      // yearly, a layout missing both produces a message naming option_monthly.
      SubscriptionPlanOption optionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (optionMonthly == null) {
        break missingId;
      }

      id = R.id.option_yearly;
      SubscriptionPlanOption optionYearly = ViewBindings.findChildViewById(rootView, id);
      if (optionYearly == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.specialOfferDuration_textView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentProductDetailPageBinding((ConstraintLayout) rootView, btnSubscribe,
          contentRecyclerView, optionMonthly, optionYearly, optionsLayout,
          specialOfferDurationTextView);
    }
    // Example: a layout lacking optionsLayout passes the first four checks and arrives here with
    // id still set to R.id.optionsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
