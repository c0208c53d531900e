/*
 * Binds the adapter_item_pops_ranking_rewarded_ad layout to typed fields. The fields are a
 * BounceConstraintLayoutButton, an ImageView, a nested ConstraintLayout, a Lottie
 * LottieAnimationView and two TextViews under a ConstraintLayout root. inflate creates the view
 * tree and passes its root to bind. bind resolves all six children by id before building the
 * instance, so every field is non-null. If a child is missing or has another id, bind throws a
 * NullPointerException that names the first absent id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class AdapterItemPopsRankingRewardedAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnClaim;

  @NonNull
  public final ImageView chestImageView;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  /**
   * The found view must be a LottieAnimationView at runtime, since bind assigns it to this type.
   */
  @NonNull
  public final LottieAnimationView onRewardedAnimation;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * subTitleTextView and titleTextView share a type and are told apart only by position, so their
   * order in the call must match this list.
   */
  private AdapterItemPopsRankingRewardedAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnClaim, @NonNull ImageView chestImageView,
      @NonNull ConstraintLayout localLoadingPanel,
      @NonNull LottieAnimationView onRewardedAnimation, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.chestImageView = chestImageView;
    this.localLoadingPanel = localLoadingPanel;
    this.onRewardedAnimation = onRewardedAnimation;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingRewardedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller is responsible for adding the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingRewardedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view equal to the layout's root, which bind
    // must receive; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_rewarded_ad, parent, false);
    // A null parent together with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingRewardedAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each of the six lookups, so a break leaves the failing id in it. If
    // btnClaim and chestImageView are present but localLoadingPanel is not, the message names
    // localLoadingPanel, and the last three views are never searched.
    missingId: {
      id = R.id.btnClaim;
      BounceConstraintLayoutButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.chestImageView;
      ImageView chestImageView = ViewBindings.findChildViewById(rootView, id);
      if (chestImageView == null) {
        break missingId;
      }

      id = R.id.localLoadingPanel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.onRewardedAnimation;
      // The search covers every level below the root, so nesting inside other layouts does not
      // hide this view.
      LottieAnimationView onRewardedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onRewardedAnimation == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast requires the layout's top element to be
      // a ConstraintLayout.
      return new AdapterItemPopsRankingRewardedAdBinding((ConstraintLayout) rootView, btnClaim,
          chestImageView, localLoadingPanel, onRewardedAnimation, subTitleTextView, titleTextView);
    }
    // Reached only after a break; the message uses the resource name of the id still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
