/*
 * Binds the send_gift_heart_count_view layout: it finds fourteen required children below a
 * ConstraintLayout root and holds them in typed final fields. The inflate overloads create the
 * tree and pass its root to bind. bind can also be called on a tree that already exists, and the
 * send-gift sheet's binding does this with the child it finds under its gift_heart_layout id. bind
 * stops at the first id it cannot find and throws with that id's resource name, so any instance it
 * returns has every view present.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Every field is final and set once by the private constructor, whose only caller is bind.
 */
public final class SendGiftHeartCountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnBoosterFreeHeartExtension;

  @NonNull
  public final BounceConstraintLayoutButton btnRewardedVideo;

  @NonNull
  public final TextView btnRewardedVideoTextView;

  /**
   * A Guideline is a view too, so it is looked up and null-checked like the visible children; it
   * has to be present in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countDownTimerTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ConstraintLayout heartLayout;

  @NonNull
  public final TextView heartTipTextView;

  @NonNull
  public final TextView reachedLimitTextView;

  @NonNull
  public final ConstraintLayout rewardedLayout;

  @NonNull
  public final ImageView rewardedVideoImageView;

  @NonNull
  public final ImageView selectedFrame;

  /**
   * Only assigns; all checking happens in bind before this runs.
   */
  private SendGiftHeartCountViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnBoosterFreeHeartExtension,
      @NonNull BounceConstraintLayoutButton btnRewardedVideo,
      @NonNull TextView btnRewardedVideoTextView, @NonNull Guideline centerGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView countDownTimerTextView,
      @NonNull TextView countTextView, @NonNull ImageView giftImageView,
      @NonNull ConstraintLayout heartLayout, @NonNull TextView heartTipTextView,
      @NonNull TextView reachedLimitTextView, @NonNull ConstraintLayout rewardedLayout,
      @NonNull ImageView rewardedVideoImageView, @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.btnBoosterFreeHeartExtension = btnBoosterFreeHeartExtension;
    this.btnRewardedVideo = btnRewardedVideo;
    this.btnRewardedVideoTextView = btnRewardedVideoTextView;
    this.centerGuideline = centerGuideline;
    this.contentLayout = contentLayout;
    this.countDownTimerTextView = countDownTimerTextView;
    this.countTextView = countTextView;
    this.giftImageView = giftImageView;
    this.heartLayout = heartLayout;
    this.heartTipTextView = heartTipTextView;
    this.reachedLimitTextView = reachedLimitTextView;
    this.rewardedLayout = rewardedLayout;
    this.rewardedVideoImageView = rewardedVideoImageView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftHeartCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftHeartCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is set, the root is added by hand with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.send_gift_heart_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftHeartCountViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and any null result breaks out of this block to the
    // throw; the block is left normally only through the return.
    missingId: {
      id = R.id.btn_booster_free_heart_extension;
      // The search covers the views below rootView only, so an id placed on the root itself would
      // not be found here.
      BounceTextButton btnBoosterFreeHeartExtension = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterFreeHeartExtension == null) {
        break missingId;
      }

      id = R.id.btn_rewardedVideo;
      BounceConstraintLayoutButton btnRewardedVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedVideo == null) {
        break missingId;
      }

      id = R.id.btn_rewardedVideo_textView;
      TextView btnRewardedVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedVideoTextView == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      // Lookups run in the fixed order shown, so when several ids are missing the one reported is
      // the earliest in this sequence, e.g. center_guideline before selected_frame.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_down_timer_textView;
      TextView countDownTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerTextView == null) {
        break missingId;
      }

      id = R.id.count_textView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.gift_imageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      ConstraintLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.heart_tip_textView;
      TextView heartTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (heartTipTextView == null) {
        break missingId;
      }

      id = R.id.reached_limit_textView;
      TextView reachedLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (reachedLimitTextView == null) {
        break missingId;
      }

      id = R.id.rewarded_layout;
      ConstraintLayout rewardedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardedLayout == null) {
        break missingId;
      }

      id = R.id.rewarded_video_imageView;
      ImageView rewardedVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardedVideoImageView == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout, even when every child lookup succeeded.
      return new SendGiftHeartCountViewBinding((ConstraintLayout) rootView,
          btnBoosterFreeHeartExtension, btnRewardedVideo, btnRewardedVideoTextView,
          centerGuideline, contentLayout, countDownTimerTextView, countTextView, giftImageView,
          heartLayout, heartTipTextView, reachedLimitTextView, rewardedLayout,
          rewardedVideoImageView, selectedFrame);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message; an
    // id unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
