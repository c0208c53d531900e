/*
 * Binds the booster item layout to typed references for its twelve views. The inflate overloads
 * create the layout and hand its root to bind. bind looks up each id in the same order as the
 * fields, searching the views below the root rather than only its direct children. It builds the
 * binding only once all twelve are present, and otherwise throws with the first missing id's
 * resource name. Every field is final and is fixed when the private constructor runs, so a caller
 * reads the views straight from the fields.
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

public final class AdapterItemBoosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activatingLayout;

  @NonNull
  public final TextView activatingTextView;

  @NonNull
  public final TextView boosterDescriptionTextView;

  @NonNull
  public final ImageView boosterImageView;

  @NonNull
  public final TextView boosterTitleTextView;

  @NonNull
  public final BounceConstraintLayoutButton btnPurchase;

  @NonNull
  public final ConstraintLayout contentBackground;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView purchaseButtonTextView;

  @NonNull
  public final ImageView selectedFrame;

  @NonNull
  public final ConstraintLayout selectorLayout;

  /**
   * The private constructor takes the root plus all twelve views in field order. Only bind calls
   * it, and bind passes only views it has null-checked.
   */
  private AdapterItemBoosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activatingLayout, @NonNull TextView activatingTextView,
      @NonNull TextView boosterDescriptionTextView, @NonNull ImageView boosterImageView,
      @NonNull TextView boosterTitleTextView, @NonNull BounceConstraintLayoutButton btnPurchase,
      @NonNull ConstraintLayout contentBackground, @NonNull TextView countdownTextView,
      @NonNull LottieAnimationView loadingAnimation, @NonNull TextView purchaseButtonTextView,
      @NonNull ImageView selectedFrame, @NonNull ConstraintLayout selectorLayout) {
    this.rootView = rootView;
    this.activatingLayout = activatingLayout;
    this.activatingTextView = activatingTextView;
    this.boosterDescriptionTextView = boosterDescriptionTextView;
    this.boosterImageView = boosterImageView;
    this.boosterTitleTextView = boosterTitleTextView;
    this.btnPurchase = btnPurchase;
    this.contentBackground = contentBackground;
    this.countdownTextView = countdownTextView;
    this.loadingAnimation = loadingAnimation;
    this.purchaseButtonTextView = purchaseButtonTextView;
    this.selectedFrame = selectedFrame;
    this.selectorLayout = selectorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply and the method still
    // returns the item's own root. attachToParent set to true requires a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.adapter_item_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemBoosterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Worked case: suppose the layout lacks loading_animation. The first eight lookups succeed,
    // and id still holds R.id.loading_animation when the block breaks. purchase_button_textView,
    // selected_frame and selector_layout are then never looked up.
    missingId: {
      id = R.id.activating_layout;
      LinearLayout activatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (activatingLayout == null) {
        break missingId;
      }

      id = R.id.activating_textView;
      TextView activatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activatingTextView == null) {
        break missingId;
      }

      id = R.id.booster_description_textView;
      TextView boosterDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (boosterDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.booster_imageView;
      ImageView boosterImageView = ViewBindings.findChildViewById(rootView, id);
      if (boosterImageView == null) {
        break missingId;
      }

      id = R.id.booster_title_textView;
      TextView boosterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitleTextView == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      BounceConstraintLayoutButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.content_background;
      ConstraintLayout contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.countdown_textView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.purchase_button_textView;
      TextView purchaseButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonTextView == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.selector_layout;
      ConstraintLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new AdapterItemBoosterBinding((ConstraintLayout) rootView, activatingLayout,
          activatingTextView, boosterDescriptionTextView, boosterImageView, boosterTitleTextView,
          btnPurchase, contentBackground, countdownTextView, loadingAnimation,
          purchaseButtonTextView, selectedFrame, selectorLayout);
    }
    // getResourceName converts the int id to its package:type/entry form, so the exception text
    // names the missing view, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
