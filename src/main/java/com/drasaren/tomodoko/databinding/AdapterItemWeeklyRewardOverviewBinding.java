/*
 * Gives typed access to the two TextViews of a row whose root is a ConstraintLayout. inflate
 * inflates the layout detached, optionally attaches it and passes the root to bind. bind looks up
 * both ids and throws, naming the missing one, if either is absent.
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

public final class AdapterItemWeeklyRewardOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView rewardTextView;

  private AdapterItemWeeklyRewardOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rankTextView, @NonNull TextView rewardTextView) {
    this.rootView = rootView;
    this.rankTextView = rankTextView;
    this.rewardTextView = rewardTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemWeeklyRewardOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemWeeklyRewardOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row itself for bind. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_item_weekly_reward_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemWeeklyRewardOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If rankTextView is absent, the break skips the rewardTextView lookup, so the error names
    // rankTextView even when both views are missing.
    missingId: {
      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = R.id.rewardTextView;
      TextView rewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTextView == null) {
        break missingId;
      }

      // Both parameters are TextViews, so the order here must match the constructor or the two
      // fields would silently trade views. The cast requires a ConstraintLayout root.
      return new AdapterItemWeeklyRewardOverviewBinding((ConstraintLayout) rootView, rankTextView,
          rewardTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
