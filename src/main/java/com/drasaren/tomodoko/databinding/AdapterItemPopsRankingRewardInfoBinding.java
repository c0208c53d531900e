/*
 * Binds the adapter_item_pops_ranking_reward_info layout, a ConstraintLayout root with two text
 * views, two image views and a nested ConstraintLayout. inflate creates the view tree and hands
 * its root to bind. bind finds the five children by id and calls the private constructor only when
 * all of them exist. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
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

public final class AdapterItemPopsRankingRewardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView crownImageView;

  @NonNull
  public final ConstraintLayout rankingLayout;

  @NonNull
  public final TextView rankingTextView;

  @NonNull
  public final ImageView rewardTypeImageView;

  /**
   * The two TextView and two ImageView parameters are told apart only by position, so a call that
   * swaps them still compiles but binds the wrong views.
   */
  private AdapterItemPopsRankingRewardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull ImageView crownImageView,
      @NonNull ConstraintLayout rankingLayout, @NonNull TextView rankingTextView,
      @NonNull ImageView rewardTypeImageView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.crownImageView = crownImageView;
    this.rankingLayout = rankingLayout;
    this.rankingTextView = rankingTextView;
    this.rewardTypeImageView = rewardTypeImageView;
  }

  /**
   * Exposes the root with its ConstraintLayout type, so no cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingRewardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and not attaching, so the caller must add the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingRewardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to addView below, so that
    // inflate returns this layout's root.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_reward_info, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingRewardInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order contentTextView, crownImageView, rankingLayout, rankingTextView,
    // rewardTypeImageView. id is updated before each one, so a failure on rankingLayout reports
    // rankingLayout, even if later views are missing too.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.crownImageView;
      ImageView crownImageView = ViewBindings.findChildViewById(rootView, id);
      if (crownImageView == null) {
        break missingId;
      }

      id = R.id.rankingLayout;
      ConstraintLayout rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }

      id = R.id.rankingTextView;
      TextView rankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.rewardTypeImageView;
      ImageView rewardTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTypeImageView == null) {
        break missingId;
      }

      // The argument order must match the constructor, and the cast needs a ConstraintLayout at
      // the layout's top.
      return new AdapterItemPopsRankingRewardInfoBinding((ConstraintLayout) rootView,
          contentTextView, crownImageView, rankingLayout, rankingTextView, rewardTypeImageView);
    }
    // Only reached through a break; getResourceName gives the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
