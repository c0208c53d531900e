/*
 * Gives typed access to the thirteen child views of the bottom_sheet_ad_blocker layout, among them
 * the custom BounceConstraintLayoutButton and a Lottie animation view. Both inflate overloads
 * create the tree and send it through bind. bind looks up each child in a fixed order and builds
 * the binding only when all thirteen are present. A missing child ends binding with a
 * NullPointerException whose message carries that child's resource name, so a half-filled binding
 * is never returned.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * The fields are final and set once in the constructor, so a view swapped into the tree later is
 * not seen through this binding.
 */
public final class BottomSheetAdBlockerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blockerImageView;

  /**
   * bind assigns whatever view carries this id to this field. A view of another class under
   * btnClaim would therefore fail with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final BounceConstraintLayoutButton btnClaim;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final ConstraintLayout neverRemindLayout;

  @NonNull
  public final LottieAnimationView onRewardedAnimation;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final ConstraintLayout timeRemainedLayout;

  @NonNull
  public final TextView timeRemainedTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument is non-null.
   */
  private BottomSheetAdBlockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blockerImageView, @NonNull BounceConstraintLayoutButton btnClaim,
      @NonNull TextView btnInfo, @NonNull TextView buttonTextView, @NonNull CheckBox checkBox,
      @NonNull ImageView dragBar, @NonNull ConstraintLayout localLoadingPanel,
      @NonNull ConstraintLayout neverRemindLayout, @NonNull LottieAnimationView onRewardedAnimation,
      @NonNull TextView subTitleTextView, @NonNull ConstraintLayout timeRemainedLayout,
      @NonNull TextView timeRemainedTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.blockerImageView = blockerImageView;
    this.btnClaim = btnClaim;
    this.btnInfo = btnInfo;
    this.buttonTextView = buttonTextView;
    this.checkBox = checkBox;
    this.dragBar = dragBar;
    this.localLoadingPanel = localLoadingPanel;
    this.neverRemindLayout = neverRemindLayout;
    this.onRewardedAnimation = onRewardedAnimation;
    this.subTitleTextView = subTitleTextView;
    this.timeRemainedLayout = timeRemainedLayout;
    this.timeRemainedTextView = timeRemainedTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that was passed to bind, not a new one.
    return rootView;
  }

  @NonNull
  public static BottomSheetAdBlockerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAdBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the layout params. The check below attaches the view when asked, and
    // it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_ad_blocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAdBlockerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so at the break id names the view that failed.
    missingId: {
      id = R.id.blockerImageView;
      ImageView blockerImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockerImageView == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      BounceConstraintLayoutButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.localLoadingPanel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.neverRemindLayout;
      ConstraintLayout neverRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (neverRemindLayout == null) {
        break missingId;
      }

      id = R.id.onRewardedAnimation;
      // The check that this view is a LottieAnimationView happens at this assignment. A different
      // view class under this id throws ClassCastException.
      LottieAnimationView onRewardedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onRewardedAnimation == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.timeRemainedLayout;
      ConstraintLayout timeRemainedLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainedLayout == null) {
        break missingId;
      }

      id = R.id.timeRemainedTextView;
      TextView timeRemainedTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainedTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several of them share a type,
      // so swapping subTitleTextView and titleTextView, for example, would still compile but bind
      // the wrong views.
      return new BottomSheetAdBlockerBinding((ConstraintLayout) rootView, blockerImageView, btnClaim,
          btnInfo, buttonTextView, checkBox, dragBar, localLoadingPanel, neverRemindLayout,
          onRewardedAnimation, subTitleTextView, timeRemainedLayout, timeRemainedTextView,
          titleTextView);
    }
    // Example: if every lookup succeeds up to dragBar and localLoadingPanel is missing, id holds
    // R.id.localLoadingPanel and the message ends with id/localLoadingPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
