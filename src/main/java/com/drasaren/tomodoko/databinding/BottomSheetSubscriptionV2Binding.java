/*
 * Binds the bottom_sheet_subscription_v2 layout: a ConstraintLayout root with a LinearLayout,
 * three ConstraintLayout views and a ViewPager2. inflate builds the view tree and hands it to
 * bind. bind looks up the five required views and constructs the binding only when all of them
 * exist. Each field is final and set once, so an instance always reflects the view tree it was
 * bound to.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;

public final class BottomSheetSubscriptionV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout subscriptionTabs;

  @NonNull
  public final ConstraintLayout tabPlus;

  @NonNull
  public final ConstraintLayout tabPremium;

  @NonNull
  public final ConstraintLayout topContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * tabPlus, tabPremium and topContent share a type, so swapping their order here or at the call
   * in bind would compile yet bind the wrong views.
   */
  private BottomSheetSubscriptionV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout subscriptionTabs, @NonNull ConstraintLayout tabPlus,
      @NonNull ConstraintLayout tabPremium, @NonNull ConstraintLayout topContent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.subscriptionTabs = subscriptionTabs;
    this.tabPlus = tabPlus;
    this.tabPremium = tabPremium;
    this.topContent = topContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscriptionV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSubscriptionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the new root, not parent; parent only lends
    // LayoutParams. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_subscription_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscriptionV2Binding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // Ids are tried in alphabetical order. With tab_plus and top_content both absent, the message
    // names tab_plus, because id still holds it at the break.
    missingId: {
      id = R.id.subscription_tabs;
      LinearLayout subscriptionTabs = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTabs == null) {
        break missingId;
      }

      id = R.id.tab_plus;
      ConstraintLayout tabPlus = ViewBindings.findChildViewById(rootView, id);
      if (tabPlus == null) {
        break missingId;
      }

      id = R.id.tab_premium;
      ConstraintLayout tabPremium = ViewBindings.findChildViewById(rootView, id);
      if (tabPremium == null) {
        break missingId;
      }

      id = R.id.top_content;
      ConstraintLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new BottomSheetSubscriptionV2Binding((ConstraintLayout) rootView, subscriptionTabs,
          tabPlus, tabPremium, topContent, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
