/*
 * Provides typed fields for the fragment_sub_paywall_t1 layout. inflate builds the view tree from
 * the resource and passes its root to bind. bind looks up eight child views by id in a set order.
 * Only after every lookup has returned a view does it call the private constructor, so each public
 * field of an instance refers to a found view. If a lookup returns null, bind stops and throws
 * with the name of that id, and no binding object exists for that tree.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentSubPaywallT1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnContinue;

  @NonNull
  public final BounceTextButton btnGiveUp;

  @NonNull
  public final TextView priceInfoTextView;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView specialOfferDurationTextView;

  @NonNull
  public final TextView specialOfferTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private and called only from bind, after each argument has passed its null check. The argument
   * order matches the order of the lookups.
   */
  private FragmentSubPaywallT1Binding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnContinue, @NonNull BounceTextButton btnGiveUp,
      @NonNull TextView priceInfoTextView, @NonNull TextView privacyPolicyAndTermsOfUseTextView,
      @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView specialOfferDurationTextView, @NonNull TextView specialOfferTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGiveUp = btnGiveUp;
    this.priceInfoTextView = priceInfoTextView;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.recyclerView = recyclerView;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
    this.specialOfferTextView = specialOfferTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubPaywallT1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubPaywallT1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to work out layout params for the root. When attachToParent is true the
    // root is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sub_paywall_t1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubPaywallT1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    // Example: with btn_continue, btn_give_up and priceInfoTextView found but
    // privacy_policy_and_terms_of_use_textView absent, id holds that id at the break, the message
    // names it, and the four later views are never searched.
    missingId: {
      id = R.id.btn_continue;
      BounceTextButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_give_up;
      BounceTextButton btnGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.priceInfoTextView;
      TextView priceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoTextView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_and_terms_of_use_textView;
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      // The view under recycler_view is bound as FadingEdgeRecyclerView. The lookup is limited to
      // this rootView, so the same id name used in another layout does not conflict.
      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.specialOfferDurationTextView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      id = R.id.specialOfferTextView;
      TextView specialOfferTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different top-level view type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentSubPaywallT1Binding((ConstraintLayout) rootView, btnContinue, btnGiveUp,
          priceInfoTextView, privacyPolicyAndTermsOfUseTextView, recyclerView,
          specialOfferDurationTextView, specialOfferTextView, titleTextView);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the exception names
    // the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
