/*
 * Binds the fragment_feature_based_subscription layout: a ConstraintLayout root plus twelve
 * required children, including the monthly and yearly SubscriptionPlanOption views. inflate builds
 * the tree detached, optionally adds it to a parent, and passes it to bind. bind resolves each id
 * in a fixed sequence, aborts at the first missing one with a NullPointerException naming it, and
 * otherwise constructs the holder. All fields are final and non-null once construction finishes,
 * so callers can use them without null checks for the holder's lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.subscription.component.SubscriptionPlanOption;

public final class FragmentFeatureBasedSubscriptionBinding implements ViewBinding {
  /**
   * Private root, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BounceImageButton here, while btnSubscribe is a BounceTextButton. Each field type
   * must match the class the layout declares for that id.
   */
  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnSubscribe;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView featureImageView;

  /**
   * Required like every other child, so a layout without local_loading_panel cannot be bound at
   * all.
   */
  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final TextView moreBenefitForPremiumPlanTextView;

  /**
   * optionMonthly and optionYearly are separate required lookups. Removing either from the layout
   * makes bind throw before the other is used.
   */
  @NonNull
  public final SubscriptionPlanOption optionMonthly;

  @NonNull
  public final SubscriptionPlanOption optionYearly;

  /**
   * Stored as a LinearLayout, so the view with options_layout must be one. The type says nothing
   * about which children it holds.
   */
  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final TextView specialOfferDurationTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Receives the root and twelve children, each already checked by bind. This class exposes no
   * other way to build an instance.
   */
  private FragmentFeatureBasedSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnSubscribe,
      @NonNull TextView descriptionTextView, @NonNull ImageView featureImageView,
      @NonNull ConstraintLayout localLoadingPanel,
      @NonNull TextView moreBenefitForPremiumPlanTextView,
      @NonNull SubscriptionPlanOption optionMonthly, @NonNull SubscriptionPlanOption optionYearly,
      @NonNull LinearLayout optionsLayout,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView,
      @NonNull TextView specialOfferDurationTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubscribe = btnSubscribe;
    this.descriptionTextView = descriptionTextView;
    this.featureImageView = featureImageView;
    this.localLoadingPanel = localLoadingPanel;
    this.moreBenefitForPremiumPlanTextView = moreBenefitForPremiumPlanTextView;
    this.optionMonthly = optionMonthly;
    this.optionYearly = optionYearly;
    this.optionsLayout = optionsLayout;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBasedSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBasedSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than the
    // parent, which bind needs in order to search the right tree.
    View root = inflater.inflate(R.layout.fragment_feature_based_subscription, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBasedSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first failed lookup the break skips the return. For example, a missing option_yearly
    // stops on the eighth check, leaves id at R.id.option_yearly, and the later four ids are never
    // searched.
    missingId: {
      id = R.id.btn_close;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      BounceTextButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.feature_imageView;
      ImageView featureImageView = ViewBindings.findChildViewById(rootView, id);
      if (featureImageView == null) {
        break missingId;
      }

      id = R.id.local_loading_panel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.more_benefit_for_premium_plan_textView;
      TextView moreBenefitForPremiumPlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreBenefitForPremiumPlanTextView == null) {
        break missingId;
      }

      id = R.id.option_monthly;
      // The variable's type drives the generic lookup, so a view with this id that is not a
      // SubscriptionPlanOption throws ClassCastException rather than returning null.
      SubscriptionPlanOption optionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (optionMonthly == null) {
        break missingId;
      }

      id = R.id.option_yearly;
      SubscriptionPlanOption optionYearly = ViewBindings.findChildViewById(rootView, id);
      if (optionYearly == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_and_terms_of_use_textView;
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.special_offer_duration_textView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve views resolved. The root must also be a ConstraintLayout for
      // this cast to succeed.
      return new FragmentFeatureBasedSubscriptionBinding((ConstraintLayout) rootView, btnClose,
          btnSubscribe, descriptionTextView, featureImageView, localLoadingPanel,
          moreBenefitForPremiumPlanTextView, optionMonthly, optionYearly, optionsLayout,
          privacyPolicyAndTermsOfUseTextView, specialOfferDurationTextView, titleTextView);
    }
    // The message uses the resource name of the id that failed, read from the same Resources as
    // the root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
