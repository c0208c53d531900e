/*
 * Binds the bottom_sheet_booster_purchase layout by holding typed references to its root
 * ConstraintLayout and sixteen required child views: text views, buttons, a LinearLayout panel, a
 * loading ConstraintLayout and a Lottie animation view. Data flows one way: an inflate overload
 * creates the tree, bind resolves each child by ID in declaration order, and the private
 * constructor stores the results in final fields. Because bind reaches the constructor only after
 * all sixteen lookups succeed, every public field is non-null for the whole life of the object. No
 * call order is required beyond obtaining the instance through inflate or bind.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetBoosterPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activatedTextView;

  @NonNull
  public final TextView activatingTextView;

  @NonNull
  public final TextView automaticallyChargeReminderTextView;

  @NonNull
  public final ImageView boosterImageView;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final BounceConstraintLayoutButton btnPurchase;

  @NonNull
  public final LottieAnimationView buttonLoadingAnimation;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final LinearLayout durationPanel;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final TextView privacyPolicyAndTermsOfUseTextView;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, and its parameters are in the same order as the lookups in bind,
   * so the arguments at the call below must stay aligned with this list when a view is added or
   * removed.
   */
  private BottomSheetBoosterPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activatedTextView, @NonNull TextView activatingTextView,
      @NonNull TextView automaticallyChargeReminderTextView, @NonNull ImageView boosterImageView,
      @NonNull BounceTextButton btnConfirm, @NonNull BounceConstraintLayoutButton btnPurchase,
      @NonNull LottieAnimationView buttonLoadingAnimation, @NonNull TextView buttonTextView,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull LinearLayout durationPanel, @NonNull TextView durationTextView,
      @NonNull ConstraintLayout localLoadingPanel,
      @NonNull TextView privacyPolicyAndTermsOfUseTextView, @NonNull TextView reminderTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activatedTextView = activatedTextView;
    this.activatingTextView = activatingTextView;
    this.automaticallyChargeReminderTextView = automaticallyChargeReminderTextView;
    this.boosterImageView = boosterImageView;
    this.btnConfirm = btnConfirm;
    this.btnPurchase = btnPurchase;
    this.buttonLoadingAnimation = buttonLoadingAnimation;
    this.buttonTextView = buttonTextView;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.durationPanel = durationPanel;
    this.durationTextView = durationTextView;
    this.localLoadingPanel = localLoadingPanel;
    this.privacyPolicyAndTermsOfUseTextView = privacyPolicyAndTermsOfUseTextView;
    this.reminderTextView = reminderTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBoosterPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root's layout attributes then cannot be
    // turned into layout parameters, so a caller that adds the root to a container must supply
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBoosterPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because the root is
    // added by the explicit addView below; a true flag combined with a null parent throws
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.bottom_sheet_booster_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBoosterPurchaseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names the view
    // that came back null; for example, if buttonLoadingAnimation is missing, the first six views
    // are found, id stays at R.id.buttonLoadingAnimation, and the ten lookups after it never run.
    missingId: {
      id = R.id.activatedTextView;
      TextView activatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (activatedTextView == null) {
        break missingId;
      }

      id = R.id.activatingTextView;
      TextView activatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activatingTextView == null) {
        break missingId;
      }

      id = R.id.automaticallyChargeReminderTextView;
      TextView automaticallyChargeReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (automaticallyChargeReminderTextView == null) {
        break missingId;
      }

      id = R.id.boosterImageView;
      ImageView boosterImageView = ViewBindings.findChildViewById(rootView, id);
      if (boosterImageView == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      BounceConstraintLayoutButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.buttonLoadingAnimation;
      LottieAnimationView buttonLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.durationPanel;
      LinearLayout durationPanel = ViewBindings.findChildViewById(rootView, id);
      if (durationPanel == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.localLoadingPanel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.privacyPolicyAndTermsOfUseTextView;
      TextView privacyPolicyAndTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the cast assumes the layout
      // root is a ConstraintLayout; a different root type throws ClassCastException despite every
      // child being present.
      return new BottomSheetBoosterPurchaseBinding((ConstraintLayout) rootView, activatedTextView,
          activatingTextView, automaticallyChargeReminderTextView, boosterImageView, btnConfirm,
          btnPurchase, buttonLoadingAnimation, buttonTextView, descriptionTextView, dragBar,
          durationPanel, durationTextView, localLoadingPanel, privacyPolicyAndTermsOfUseTextView,
          reminderTextView, titleTextView);
    }
    // getResourceName returns the full package:type/entry name, so a missing durationPanel
    // produces a message ending in ":id/durationPanel" instead of a bare integer; this runs only
    // on the break path, after the view's ID has already failed to resolve to a child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
