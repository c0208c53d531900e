/*
 * Holds typed references to the thirteen views of the fragment_sub_paywall_t3 layout: the root
 * plus twelve children, among them a close control, a recycler list and a nested ConstraintLayout.
 * inflate builds the layout and passes its root to bind, and bind can also be called alone on a
 * root that is already inflated. bind resolves each child in a fixed order and stops at the first
 * one that is absent, turning its id into a readable name for the exception. On success, the
 * private constructor stores every reference once in final fields, so the binding never changes
 * after it is created.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.subscription.template.component.CloseButtonWithCountdown;
import com.drasaren.tomodoko.ui.subscription.template.component.SubscriptionPlanOptionT0;
import com.drasaren.tomodoko.ui.subscription.template.component.ToggleFreeTrial;

public final class FragmentSubPaywallT3Binding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; every public field below refers to a view
   * somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloseButtonWithCountdown btnClose;

  @NonNull
  public final BounceTextButton btnContinue;

  @NonNull
  public final ImageView dragBar;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView; the two must not be
   * confused when adjusting constraints.
   */
  @NonNull
  public final ConstraintLayout fixedBottomSheet;

  @NonNull
  public final ToggleFreeTrial freeTrialToggle;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final SubscriptionPlanOptionT0 monthlyPlanOption;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView specialOfferDurationTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final SubscriptionPlanOptionT0 yearlyPlanOption;

  /**
   * Called only from bind once all twelve lookups succeed, so no argument here is ever null.
   */
  private FragmentSubPaywallT3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonWithCountdown btnClose, @NonNull BounceTextButton btnContinue,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout fixedBottomSheet,
      @NonNull ToggleFreeTrial freeTrialToggle, @NonNull TextView infoTextView,
      @NonNull SubscriptionPlanOptionT0 monthlyPlanOption,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView,
      @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView specialOfferDurationTextView, @NonNull TextView titleTextView,
      @NonNull SubscriptionPlanOptionT0 yearlyPlanOption) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.dragBar = dragBar;
    this.fixedBottomSheet = fixedBottomSheet;
    this.freeTrialToggle = freeTrialToggle;
    this.infoTextView = infoTextView;
    this.monthlyPlanOption = monthlyPlanOption;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.recyclerView = recyclerView;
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
  public static FragmentSubPaywallT3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller adds the root to a
    // container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubPaywallT3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, so the inflater returns
    // the layout root instead of parent, and the parent still supplies layout params when present.
    View root = inflater.inflate(R.layout.fragment_sub_paywall_t3, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubPaywallT3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block; normal completion instead returns from inside
    // it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btnClose;
      // The search covers the descendants of rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, so such a root fails at this first lookup.
      CloseButtonWithCountdown btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      BounceTextButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.fixedBottomSheet;
      ConstraintLayout fixedBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (fixedBottomSheet == null) {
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

      id = R.id.recyclerView;
      // The assignment checks the type: a view with id recyclerView that is not a
      // FadingEdgeRecyclerView throws a ClassCastException rather than taking the missing-view
      // path.
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The root cast to ConstraintLayout holds only if the layout's outermost element is one;
      // otherwise a ClassCastException occurs here after all lookups pass.
      return new FragmentSubPaywallT3Binding((ConstraintLayout) rootView, btnClose, btnContinue,
          dragBar, fixedBottomSheet, freeTrialToggle, infoTextView, monthlyPlanOption,
          privacyPolicyAndTermsOfUseTextView, recyclerView, specialOfferDurationTextView,
          titleTextView, yearlyPlanOption);
    }
    // For example, if only dragBar is absent, btnClose and btnContinue were found first, id is
    // R.id.dragBar, and the message ends with a name such as ...:id/dragBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
