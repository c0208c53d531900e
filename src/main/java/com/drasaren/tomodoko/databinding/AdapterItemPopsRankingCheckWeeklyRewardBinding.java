/*
 * Gives typed access to the views of the adapter_item_pops_ranking_check_weekly_reward layout.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by id
 * and calls the private constructor only once every lookup has succeeded, so every instance holds
 * non-null references to the root, the button and the text view. A caller that already has an
 * inflated root can call bind directly.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class AdapterItemPopsRankingCheckWeeklyRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnCheckReward;

  @NonNull
  public final TextView checkRewardTextView;

  private AdapterItemPopsRankingCheckWeeklyRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnCheckReward,
      @NonNull TextView checkRewardTextView) {
    this.rootView = rootView;
    this.btnCheckReward = btnCheckReward;
    this.checkRewardTextView = checkRewardTextView;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingCheckWeeklyRewardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingCheckWeeklyRewardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true, inflate would return the parent, and
    // bind would then search the wrong root.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_check_weekly_reward, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingCheckWeeklyRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed; if
    // btnCheckReward is found but check_reward_text_view is not, the exception names
    // check_reward_text_view.
    missingId: {
      id = R.id.btnCheckReward;
      BounceConstraintLayoutButton btnCheckReward = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckReward == null) {
        break missingId;
      }

      id = R.id.check_reward_text_view;
      TextView checkRewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkRewardTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new AdapterItemPopsRankingCheckWeeklyRewardBinding((ConstraintLayout) rootView,
          btnCheckReward, checkRewardTextView);
    }
    // Reached only through a break; getResourceName turns the failing id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
