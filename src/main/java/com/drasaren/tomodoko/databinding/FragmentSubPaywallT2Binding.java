/*
 * Holds typed references to the views of the fragment_sub_paywall_t2 layout so callers need no
 * repeated id lookups. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or they call bind directly on a root that is already inflated. bind looks up
 * each required child by id in a fixed order. It then either builds the instance through the
 * private constructor or throws, naming the first id it could not find. Once built, every field is
 * final and points at a view inside the tree returned by getRoot.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.subscription.template.component.SubscriptionPlanOptionT0;
import com.drasaren.tomodoko.ui.subscription.template.component.ToggleFreeTrial;

public final class FragmentSubPaywallT2Binding implements ViewBinding {
  /**
   * The layout root itself, kept private and reached only through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnContinue;

  @NonNull
  public final BounceTextButton btnGiveUp;

  @NonNull
  public final ToggleFreeTrial freeTrialToggle;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final SubscriptionPlanOptionT0 monthlyPlanOption;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final TextView specialOfferDurationTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final SubscriptionPlanOptionT0 yearlyPlanOption;

  private FragmentSubPaywallT2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnContinue, @NonNull BounceTextButton btnGiveUp,
      @NonNull ToggleFreeTrial freeTrialToggle, @NonNull TextView infoTextView,
      @NonNull SubscriptionPlanOptionT0 monthlyPlanOption,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView,
      @NonNull TextView specialOfferDurationTextView, @NonNull TextView titleTextView,
      @NonNull SubscriptionPlanOptionT0 yearlyPlanOption) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGiveUp = btnGiveUp;
    this.freeTrialToggle = freeTrialToggle;
    this.infoTextView = infoTextView;
    this.monthlyPlanOption = monthlyPlanOption;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
    this.titleTextView = titleTextView;
    this.yearlyPlanOption = yearlyPlanOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubPaywallT2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubPaywallT2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from parent, yet still returns the layout's own root rather than parent; the root is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.fragment_sub_paywall_t2, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubPaywallT2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // a ClassCastException at this assignment instead of being reported as missing.
      BounceTextButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGiveUp;
      BounceTextButton btnGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.freeTrialToggle;
      ToggleFreeTrial freeTrialToggle = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialToggle == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.monthlyPlanOption;
      SubscriptionPlanOptionT0 monthlyPlanOption = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanOption == null) {
        break missingId;
      }

      id = R.id.privacyPolicyAndTermsOfUseTextView;
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.specialOfferDurationTextView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanOption;
      SubscriptionPlanOptionT0 yearlyPlanOption = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanOption == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new FragmentSubPaywallT2Binding((ConstraintLayout) rootView, btnContinue, btnGiveUp,
          freeTrialToggle, infoTextView, monthlyPlanOption, privacyPolicyAndTermsOfUseTextView,
          specialOfferDurationTextView, titleTextView, yearlyPlanOption);
    }
    // Reached only after a break. For example, if btnContinue is found but btnGiveUp is not, id is
    // R.id.btnGiveUp and the message ends with a resource name such as ...:id/btnGiveUp; the views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
