/*
 * Inflates a layout whose ConstraintLayout root holds one BounceTextButton, and binds that button
 * to a final field. If the button is absent, bind throws a NullPointerException naming its id, so
 * the field of a returned instance is never null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemPopsRankingBackToLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnBackToLeaderboard;

  private AdapterItemPopsRankingBackToLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnBackToLeaderboard) {
    this.rootView = rootView;
    this.btnBackToLeaderboard = btnBackToLeaderboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingBackToLeaderboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingBackToLeaderboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with layout params from parent. Attaching, if asked for, follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_back_to_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingBackToLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // With a single view, a break can only mean btnBackToLeaderboard was not found, so id names it
    // in the message.
    missingId: {
      id = R.id.btnBackToLeaderboard;
      BounceTextButton btnBackToLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLeaderboard == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root of any other type.
      return new AdapterItemPopsRankingBackToLeaderboardBinding((ConstraintLayout) rootView,
          btnBackToLeaderboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
