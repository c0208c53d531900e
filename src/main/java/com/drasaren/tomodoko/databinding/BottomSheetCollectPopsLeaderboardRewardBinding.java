/*
 * Gives typed access to the views of the pops leaderboard reward bottom sheet: a ConstraintLayout
 * root with a collect reward button, title, description and reward info texts, a reward image and
 * a drag bar. inflate creates the tree from bottom_sheet_collect_pops_leaderboard_reward and hands
 * it to bind. bind resolves every child once and builds the binding that is returned to the
 * caller.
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

public final class BottomSheetCollectPopsLeaderboardRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCollectReward;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView rewardImageView;

  @NonNull
  public final TextView rewardInfoTextView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetCollectPopsLeaderboardRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCollectReward, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull ImageView rewardImageView,
      @NonNull TextView rewardInfoTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnCollectReward = btnCollectReward;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.rewardImageView = rewardImageView;
    this.rewardInfoTextView = rewardInfoTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCollectPopsLeaderboardRewardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCollectPopsLeaderboardRewardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled below, so the returned view is the layout
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.bottom_sheet_collect_pops_leaderboard_reward, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCollectPopsLeaderboardRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was being searched for.
    missingId: {
      // Lookups run in the order of the fields. If btn_collect_reward and reward_image_view were
      // both absent, the break happens at btn_collect_reward, and only that id is named in the
      // exception.
      id = R.id.btn_collect_reward;
      BounceTextButton btnCollectReward = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectReward == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.reward_image_view;
      ImageView rewardImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardImageView == null) {
        break missingId;
      }

      id = R.id.reward_info_text_view;
      TextView rewardInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException, even when every child was found.
      return new BottomSheetCollectPopsLeaderboardRewardBinding((ConstraintLayout) rootView,
          btnCollectReward, descriptionTextView, dragBar, rewardImageView, rewardInfoTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
