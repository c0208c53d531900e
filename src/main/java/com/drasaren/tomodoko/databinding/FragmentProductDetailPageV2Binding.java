/*
 * Binds the fragment_product_detail_page_v2 layout to eighteen typed view fields. These are a
 * subscribe button, a content RecyclerView, a product title, a special-offer text and an options
 * LinearLayout. Views for a monthly plan are an indicator image, an option ConstraintLayout, a
 * price layout and price and original-price texts. The yearly plan adds a title, an original
 * price, a per-month price and a price difference text. The inflate overloads build the tree and
 * pass it to bind, which resolves all eighteen ids in the order the fields are declared. It either
 * returns a fully populated binding or throws on the first id it cannot find.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentProductDetailPageV2Binding implements ViewBinding {
  /**
   * The view bind was given, never looked up by id. optionMonthly and optionYearly are also
   * ConstraintLayouts, but they are separate views found beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnSubscribe;

  @NonNull
  public final RecyclerView contentRecyclerView;

  /**
   * The indicator images are only held here; this class never changes their state after binding.
   */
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
  public final TextView productTitleTextView;

  @NonNull
  public final TextView specialOfferDurationTextView;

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
   * Private, so the only way to obtain an instance is bind, which passes in only non-null views it
   * found under rootView.
   */
  private FragmentProductDetailPageV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnSubscribe, @NonNull RecyclerView contentRecyclerView,
      @NonNull ImageView indicatorMonthly, @NonNull ImageView indicatorYearly,
      @NonNull LinearLayout monthlyPlanPriceLayout,
      @NonNull TextView monthlyPlanPriceOriginalTextView, @NonNull TextView monthlyPlanPriceTextView,
      @NonNull ConstraintLayout optionMonthly, @NonNull ConstraintLayout optionYearly,
      @NonNull LinearLayout optionsLayout, @NonNull TextView productTitleTextView,
      @NonNull TextView specialOfferDurationTextView,
      @NonNull TextView yearlyPlanOriginalPriceTextView,
      @NonNull TextView yearlyPlanPriceDiffTextView,
      @NonNull LinearLayout yearlyPlanPriceLayout,
      @NonNull TextView yearlyPlanPricePerMonthTextView,
      @NonNull TextView yearlyPlanPriceTextView, @NonNull TextView yearlyPlanTitleTextView) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.contentRecyclerView = contentRecyclerView;
    this.indicatorMonthly = indicatorMonthly;
    this.indicatorYearly = indicatorYearly;
    this.monthlyPlanPriceLayout = monthlyPlanPriceLayout;
    this.monthlyPlanPriceOriginalTextView = monthlyPlanPriceOriginalTextView;
    this.monthlyPlanPriceTextView = monthlyPlanPriceTextView;
    this.optionMonthly = optionMonthly;
    this.optionYearly = optionYearly;
    this.optionsLayout = optionsLayout;
    this.productTitleTextView = productTitleTextView;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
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
    // Returns the root passed to bind, typed as ConstraintLayout. The field is private, so this is
    // its only accessor.
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailPageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailPageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToRoot stays false so the returned view is
    // the layout root, not parent. addView then attaches it when asked, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_product_detail_page_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailPageV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_subscribe;
      // The generic result is cast to BounceTextButton on assignment. A view of another type under
      // btn_subscribe throws ClassCastException instead of being reported as missing.
      BounceTextButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.indicator_monthly;
      ImageView indicatorMonthly = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMonthly == null) {
        break missingId;
      }

      id = R.id.indicator_yearly;
      ImageView indicatorYearly = ViewBindings.findChildViewById(rootView, id);
      if (indicatorYearly == null) {
        break missingId;
      }

      // The R.id constants must match the layout's ids exactly, including their mixed snake_case
      // and camel-cased parts. Renaming an id in the layout therefore needs the matching change in
      // this method.
      id = R.id.monthly_plan_price_layout;
      LinearLayout monthlyPlanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.monthly_plan_price_original_textView;
      TextView monthlyPlanPriceOriginalTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceOriginalTextView == null) {
        break missingId;
      }

      id = R.id.monthly_plan_price_textView;
      TextView monthlyPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.option_monthly;
      // Unlike the image and text lookups, the option ids must resolve to ConstraintLayouts. A
      // differently typed view under option_monthly or option_yearly fails at its assignment with
      // ClassCastException.
      ConstraintLayout optionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (optionMonthly == null) {
        break missingId;
      }

      id = R.id.option_yearly;
      ConstraintLayout optionYearly = ViewBindings.findChildViewById(rootView, id);
      if (optionYearly == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // Order decides the reported id: if both productTitle_textView and
      // specialOfferDuration_textView are absent, id ends as R.id.productTitle_textView because
      // the block is left there.
      id = R.id.productTitle_textView;
      TextView productTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.specialOfferDuration_textView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      id = R.id.yearly_plan_original_price_textView;
      TextView yearlyPlanOriginalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanOriginalPriceTextView == null) {
        break missingId;
      }

      // This is the fourteenth of eighteen checks. With only this view missing, the thirteen
      // lookups before it pass and id keeps this value when the block is left.
      id = R.id.yearly_plan_price_diff_textView;
      TextView yearlyPlanPriceDiffTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceDiffTextView == null) {
        break missingId;
      }

      id = R.id.yearly_plan_price_layout;
      LinearLayout yearlyPlanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceLayout == null) {
        break missingId;
      }

      id = R.id.yearly_plan_price_per_month_textView;
      TextView yearlyPlanPricePerMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPricePerMonthTextView == null) {
        break missingId;
      }

      id = R.id.yearly_plan_price_textView;
      TextView yearlyPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearly_plan_title_textView;
      TextView yearlyPlanTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanTitleTextView == null) {
        break missingId;
      }

      // All eighteen lookups passed. The cast requires the view given to bind to be a
      // ConstraintLayout, else ClassCastException is thrown here after the whole search.
      return new FragmentProductDetailPageV2Binding((ConstraintLayout) rootView, btnSubscribe,
          contentRecyclerView, indicatorMonthly, indicatorYearly, monthlyPlanPriceLayout,
          monthlyPlanPriceOriginalTextView, monthlyPlanPriceTextView, optionMonthly, optionYearly,
          optionsLayout, productTitleTextView, specialOfferDurationTextView,
          yearlyPlanOriginalPriceTextView, yearlyPlanPriceDiffTextView, yearlyPlanPriceLayout,
          yearlyPlanPricePerMonthTextView, yearlyPlanPriceTextView, yearlyPlanTitleTextView);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // "com.drasaren.tomodoko:id/yearly_plan_title_textView".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so a partially filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
