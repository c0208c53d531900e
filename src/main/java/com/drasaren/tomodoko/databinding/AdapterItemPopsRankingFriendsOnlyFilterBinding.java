/*
 * Binds the adapter_item_pops_ranking_friends_only_filter layout. It uses the same btnCheckReward
 * and check_reward_text_view ids as the check-weekly-reward item and adds a BffCheckBox. inflate
 * creates the views and passes the root to bind. bind resolves the three children in a fixed order
 * and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.drasaren.tomodoko.ui.component.BffCheckBox;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class AdapterItemPopsRankingFriendsOnlyFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceConstraintLayoutButton btnCheckReward;

  @NonNull
  public final TextView checkRewardTextView;

  /**
   * Typed as the app's BffCheckBox, so the view found under R.id.checkbox must be of that class at
   * runtime.
   */
  @NonNull
  public final BffCheckBox checkbox;

  private AdapterItemPopsRankingFriendsOnlyFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceConstraintLayoutButton btnCheckReward,
      @NonNull TextView checkRewardTextView, @NonNull BffCheckBox checkbox) {
    this.rootView = rootView;
    this.btnCheckReward = btnCheckReward;
    this.checkRewardTextView = checkRewardTextView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingFriendsOnlyFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent: nothing is attached, and the root's layout params from the layout
    // file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingFriendsOnlyFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_friends_only_filter, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingFriendsOnlyFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button, text view, checkbox, and id is updated before each one. If
    // both the text view and the checkbox are missing, only check_reward_text_view is reported,
    // because the block is left at the first failure.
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

      id = R.id.checkbox;
      BffCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires a ConstraintLayout at the
      // layout's top.
      return new AdapterItemPopsRankingFriendsOnlyFilterBinding((ConstraintLayout) rootView,
          btnCheckReward, checkRewardTextView, checkbox);
    }
    // Only reached through a break; the resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
