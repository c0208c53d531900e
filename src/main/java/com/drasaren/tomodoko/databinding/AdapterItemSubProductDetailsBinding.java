/*
 * Wraps one inflated item view whose root is a ConstraintLayout and exposes eighteen of its
 * descendant views as typed final fields. Either inflate method builds the tree from
 * adapter_item_sub_product_details and passes it to bind, which looks up every required ID in a
 * fixed order and only then calls the private constructor. A null lookup ends the process with a
 * NullPointerException naming that ID, so an instance exists only when all eighteen views were
 * found.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

/**
 * All public fields are final and set once by the private constructor, so the static methods below
 * are the only way to get an instance.
 */
public final class AdapterItemSubProductDetailsBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView benefitRecyclerView;

  /**
   * Typed as BounceConstraintLayoutButton, so the view under this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BounceConstraintLayoutButton btnBenefitDetails;

  @NonNull
  public final TextView detailButtonTextView;

  @NonNull
  public final ImageView indicatorMonthly;

  @NonNull
  public final ImageView indicatorYearly;

  @NonNull
  public final LinearLayout monthlyPlanPriceLayout;

  @NonNull
  public final TextView monthlyPlanPriceOriginalTextView;

  @NonNull
  public final TextView monthlyPlanPriceTextView;

  @NonNull
  public final ConstraintLayout optionMonthly;

  @NonNull
  public final ConstraintLayout optionYearly;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView yearlyPlanOriginalPriceTextView;

  @NonNull
  public final TextView yearlyPlanPriceDiffTextView;

  @NonNull
  public final LinearLayout yearlyPlanPriceLayout;

  @NonNull
  public final TextView yearlyPlanPricePerMonthTextView;

  @NonNull
  public final TextView yearlyPlanPriceTextView;

  @NonNull
  public final TextView yearlyPlanTitleTextView;

  /**
   * Does no lookups or checks of its own; bind is its only caller, and bind's null checks are what
   * make every argument non-null.
   */
  private AdapterItemSubProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView benefitRecyclerView,
      @NonNull BounceConstraintLayoutButton btnBenefitDetails,
      @NonNull TextView detailButtonTextView, @NonNull ImageView indicatorMonthly,
      @NonNull ImageView indicatorYearly, @NonNull LinearLayout monthlyPlanPriceLayout,
      @NonNull TextView monthlyPlanPriceOriginalTextView,
      @NonNull TextView monthlyPlanPriceTextView, @NonNull ConstraintLayout optionMonthly,
      @NonNull ConstraintLayout optionYearly, @NonNull LinearLayout optionsLayout,
      @NonNull TextView titleTextView, @NonNull TextView yearlyPlanOriginalPriceTextView,
      @NonNull TextView yearlyPlanPriceDiffTextView, @NonNull LinearLayout yearlyPlanPriceLayout,
      @NonNull TextView yearlyPlanPricePerMonthTextView, @NonNull TextView yearlyPlanPriceTextView,
      @NonNull TextView yearlyPlanTitleTextView) {
    this.rootView = rootView;
    this.benefitRecyclerView = benefitRecyclerView;
    this.btnBenefitDetails = btnBenefitDetails;
    this.detailButtonTextView = detailButtonTextView;
    this.indicatorMonthly = indicatorMonthly;
    this.indicatorYearly = indicatorYearly;
    this.monthlyPlanPriceLayout = monthlyPlanPriceLayout;
    this.monthlyPlanPriceOriginalTextView = monthlyPlanPriceOriginalTextView;
    this.monthlyPlanPriceTextView = monthlyPlanPriceTextView;
    this.optionMonthly = optionMonthly;
    this.optionYearly = optionYearly;
    this.optionsLayout = optionsLayout;
    this.titleTextView = titleTextView;
    this.yearlyPlanOriginalPriceTextView = yearlyPlanOriginalPriceTextView;
    this.yearlyPlanPriceDiffTextView = yearlyPlanPriceDiffTextView;
    this.yearlyPlanPriceLayout = yearlyPlanPriceLayout;
    this.yearlyPlanPricePerMonthTextView = yearlyPlanPricePerMonthTextView;
    this.yearlyPlanPriceTextView = yearlyPlanPriceTextView;
    this.yearlyPlanTitleTextView = yearlyPlanTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSubProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container type to build the root's layout params from,
    // so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSubProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Passing parent only lets the inflater create matching layout
    // params for the root. Attaching is done separately below so that bind receives the layout
    // root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.adapter_item_sub_product_details, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSubProductDetailsBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the ID
    // that failed.
    int id;
    // Lookups stop at the first miss, so when several views are absent only the earliest in this
    // order is reported. For example, a root missing both benefitRecyclerView and titleTextView
    // reports benefitRecyclerView.
    missingId: {
      id = R.id.benefitRecyclerView;
      // findChildViewById searches below rootView, and its result is cast to the variable's type.
      // A view of the wrong class under a matching ID therefore throws ClassCastException rather
      // than reaching the null check.
      RecyclerView benefitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (benefitRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnBenefitDetails;
      BounceConstraintLayoutButton btnBenefitDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnBenefitDetails == null) {
        break missingId;
      }

      id = R.id.detailButtonTextView;
      TextView detailButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonTextView == null) {
        break missingId;
      }

      id = R.id.indicatorMonthly;
      ImageView indicatorMonthly = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMonthly == null) {
        break missingId;
      }

      id = R.id.indicatorYearly;
      ImageView indicatorYearly = ViewBindings.findChildViewById(rootView, id);
      if (indicatorYearly == null) {
        break missingId;
      }

      id = R.id.monthlyPlanPriceLayout;
      LinearLayout monthlyPlanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlanPriceOriginalTextView;
      TextView monthlyPlanPriceOriginalTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceOriginalTextView == null) {
        break missingId;
      }

      id = R.id.monthlyPlanPriceTextView;
      TextView monthlyPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.optionMonthly;
      ConstraintLayout optionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (optionMonthly == null) {
        break missingId;
      }

      id = R.id.optionYearly;
      ConstraintLayout optionYearly = ViewBindings.findChildViewById(rootView, id);
      if (optionYearly == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanOriginalPriceTextView;
      TextView yearlyPlanOriginalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanOriginalPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPriceDiffTextView;
      TextView yearlyPlanPriceDiffTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceDiffTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPriceLayout;
      LinearLayout yearlyPlanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPricePerMonthTextView;
      TextView yearlyPlanPricePerMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPricePerMonthTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPriceTextView;
      TextView yearlyPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanTitleTextView;
      TextView yearlyPlanTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanTitleTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast also requires rootView itself
      // to be a ConstraintLayout.
      return new AdapterItemSubProductDetailsBinding((ConstraintLayout) rootView,
          benefitRecyclerView, btnBenefitDetails, detailButtonTextView, indicatorMonthly,
          indicatorYearly, monthlyPlanPriceLayout, monthlyPlanPriceOriginalTextView,
          monthlyPlanPriceTextView, optionMonthly, optionYearly, optionsLayout, titleTextView,
          yearlyPlanOriginalPriceTextView, yearlyPlanPriceDiffTextView, yearlyPlanPriceLayout,
          yearlyPlanPricePerMonthTextView, yearlyPlanPriceTextView, yearlyPlanTitleTextView);
    }
    // Converts the numeric ID into its full resource name for the message. An ID unknown to these
    // resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, when binding, rather than appearing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
