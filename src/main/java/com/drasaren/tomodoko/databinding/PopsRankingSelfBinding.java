/*
 * Binds the pops_ranking_self layout: a ConstraintLayout root with ten required child views. These
 * are text views, an image, a nested ConstraintLayout and a LinearLayout, plus custom
 * BounceTextButton, PopsRewardedGiftButton and ProfilePicture views. Both inflate overloads funnel
 * into bind. bind resolves each child by id in the order written and calls the private constructor
 * only after all ten are found. Because the lookup is generic, each child's class is fixed by its
 * local variable's type. A view with a matching id but another class fails at that assignment with
 * ClassCastException, not with the missing-view error.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.PopsRewardedGiftButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class PopsRankingSelfBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, so callers need no cast to add
   * it to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once the binding exists, as are all public fields here, because bind never constructs
   * a binding with a child absent.
   */
  @NonNull
  public final BounceTextButton btnCollectReward;

  @NonNull
  public final PopsRewardedGiftButton btnRewardedVideo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView rankingTextView;

  @NonNull
  public final TextView rewardAmountTextView;

  @NonNull
  public final ImageView rewardImageView;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final TextView scoreTextView;

  /**
   * Private, so bind is the only place that constructs this class and checks every argument first.
   */
  private PopsRankingSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCollectReward, @NonNull PopsRewardedGiftButton btnRewardedVideo,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameTextView,
      @NonNull ProfilePicture profilePicture, @NonNull TextView rankingTextView,
      @NonNull TextView rewardAmountTextView, @NonNull ImageView rewardImageView,
      @NonNull LinearLayout rewardLayout, @NonNull TextView scoreTextView) {
    this.rootView = rootView;
    this.btnCollectReward = btnCollectReward;
    this.btnRewardedVideo = btnRewardedVideo;
    this.contentLayout = contentLayout;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.rankingTextView = rankingTextView;
    this.rewardAmountTextView = rewardAmountTextView;
    this.rewardImageView = rewardImageView;
    this.rewardLayout = rewardLayout;
    this.scoreTextView = scoreTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attach, so the root has no layout params until a container
   * adds it.
   */
  @NonNull
  public static PopsRankingSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopsRankingSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching is
    // done explicitly below, and that step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pops_ranking_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopsRankingSelfBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this block with id set to the failing resource id, skipping
    // the return. Lookups run in the order written, so when several views are missing only the
    // first in this list is reported.
    missingId: {
      id = R.id.btn_collect_reward;
      BounceTextButton btnCollectReward = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectReward == null) {
        break missingId;
      }

      id = R.id.btn_rewarded_video;
      // findChildViewById returns whatever type the local variable asks for, so this line also
      // enforces that the view is a PopsRewardedGiftButton.
      PopsRewardedGiftButton btnRewardedVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedVideo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.ranking_text_view;
      TextView rankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.reward_amount_text_view;
      TextView rewardAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountTextView == null) {
        break missingId;
      }

      id = R.id.reward_image_view;
      ImageView rewardImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardImageView == null) {
        break missingId;
      }

      id = R.id.reward_layout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.score_text_view;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new PopsRankingSelfBinding((ConstraintLayout) rootView, btnCollectReward,
          btnRewardedVideo, contentLayout, nameTextView, profilePicture, rankingTextView,
          rewardAmountTextView, rewardImageView, rewardLayout, scoreTextView);
    }
    // Reached only through a break. The id is converted to its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
