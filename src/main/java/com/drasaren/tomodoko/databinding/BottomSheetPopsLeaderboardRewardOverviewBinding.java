/*
 * Binds the bottom_sheet_pops_leaderboard_reward_overview layout, exposing eight required
 * descendants alongside its ConstraintLayout root: a BounceTextButton, an ImageView, five
 * TextViews and a RecyclerView. Both inflate overloads inflate the layout unattached and then call
 * bind. bind looks up each child by ID in a fixed order and throws with the missing view's
 * resource name instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * An immutable holder: every field is final and assigned once in the private constructor, which
 * only bind calls after all eight lookups have succeeded.
 */
public final class BottomSheetPopsLeaderboardRewardOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnToPopsLeaderboard;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView getRewardRequirementTextView;

  @NonNull
  public final TextView promptMessageTextView;

  @NonNull
  public final TextView specialRewardInfoTextView;

  @NonNull
  public final TextView specialRewardTitleTextView;

  @NonNull
  public final RecyclerView weeklyRewardRecyclerView;

  @NonNull
  public final TextView weeklyRewardTitleTextView;

  private BottomSheetPopsLeaderboardRewardOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnToPopsLeaderboard, @NonNull ImageView dragBar,
      @NonNull TextView getRewardRequirementTextView, @NonNull TextView promptMessageTextView,
      @NonNull TextView specialRewardInfoTextView, @NonNull TextView specialRewardTitleTextView,
      @NonNull RecyclerView weeklyRewardRecyclerView,
      @NonNull TextView weeklyRewardTitleTextView) {
    this.rootView = rootView;
    this.btnToPopsLeaderboard = btnToPopsLeaderboard;
    this.dragBar = dragBar;
    this.getRewardRequirementTextView = getRewardRequirementTextView;
    this.promptMessageTextView = promptMessageTextView;
    this.specialRewardInfoTextView = specialRewardInfoTextView;
    this.specialRewardTitleTextView = specialRewardTitleTextView;
    this.weeklyRewardRecyclerView = weeklyRewardRecyclerView;
    this.weeklyRewardTitleTextView = weeklyRewardTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and attachToParent false. The
   * root therefore gets no layout parameters from a container.
   */
  @NonNull
  public static BottomSheetPopsLeaderboardRewardOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPopsLeaderboardRewardOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout parameters from
    // the parent. The actual attachment is done by addView, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_pops_leaderboard_reward_overview, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPopsLeaderboardRewardOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null result breaks out of this block with id
    // still set to that view's ID. For example, if specialRewardInfoTextView and
    // weeklyRewardRecyclerView are both absent, the fifth check stops the search and only
    // specialRewardInfoTextView is reported.
    missingId: {
      id = R.id.btnToPopsLeaderboard;
      BounceTextButton btnToPopsLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnToPopsLeaderboard == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.getRewardRequirementTextView;
      TextView getRewardRequirementTextView = ViewBindings.findChildViewById(rootView, id);
      if (getRewardRequirementTextView == null) {
        break missingId;
      }

      id = R.id.promptMessageTextView;
      TextView promptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageTextView == null) {
        break missingId;
      }

      id = R.id.specialRewardInfoTextView;
      TextView specialRewardInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialRewardInfoTextView == null) {
        break missingId;
      }

      id = R.id.specialRewardTitleTextView;
      TextView specialRewardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialRewardTitleTextView == null) {
        break missingId;
      }

      id = R.id.weeklyRewardRecyclerView;
      RecyclerView weeklyRewardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.weeklyRewardTitleTextView;
      TextView weeklyRewardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRewardTitleTextView == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast still requires the root passed to
      // bind to be a ConstraintLayout, or it throws ClassCastException.
      return new BottomSheetPopsLeaderboardRewardOverviewBinding((ConstraintLayout) rootView,
          btnToPopsLeaderboard, dragBar, getRewardRequirementTextView, promptMessageTextView,
          specialRewardInfoTextView, specialRewardTitleTextView, weeklyRewardRecyclerView,
          weeklyRewardTitleTextView);
    }
    // Resolves the ID left by the break into its full resource name, so the exception points at
    // the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
