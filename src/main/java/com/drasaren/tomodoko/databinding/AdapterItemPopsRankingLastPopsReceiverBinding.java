/*
 * Binds the adapter_item_pops_ranking_last_pops_receiver layout, a ConstraintLayout root with
 * twelve required children. They are image views, nested ConstraintLayouts, text views, a
 * LinearLayout, a BounceTextButton and a ProfilePicture. inflate creates the views and passes the
 * root to bind. bind looks up all twelve children by id before it calls the private constructor,
 * so an instance exists only when the whole layout matched. If any child is missing, bind throws
 * instead, and no partial binding is returned.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemPopsRankingLastPopsReceiverBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the public fields below are the children that bind found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anonymousImageView;

  @NonNull
  public final ConstraintLayout anonymousLayout;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceTextButton btnCollectReward;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  /**
   * Must be the app's ProfilePicture class at runtime, since the found view is assigned to this
   * type without a visible check.
   */
  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView rewardAmountTextView;

  @NonNull
  public final ImageView rewardImageView;

  @NonNull
  public final LinearLayout rewardLayout;

  /**
   * Several parameters share a type: three ImageViews, four ConstraintLayouts and two TextViews.
   * Swapping two of them in a call would still compile but would bind the wrong views.
   */
  private AdapterItemPopsRankingLastPopsReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anonymousImageView, @NonNull ConstraintLayout anonymousLayout,
      @NonNull ImageView badgeImageView, @NonNull BounceTextButton btnCollectReward,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameTextView,
      @NonNull ConstraintLayout photoLayout, @NonNull ConstraintLayout profileLayout,
      @NonNull ProfilePicture profilePicture, @NonNull TextView rewardAmountTextView,
      @NonNull ImageView rewardImageView, @NonNull LinearLayout rewardLayout) {
    this.rootView = rootView;
    this.anonymousImageView = anonymousImageView;
    this.anonymousLayout = anonymousLayout;
    this.badgeImageView = badgeImageView;
    this.btnCollectReward = btnCollectReward;
    this.contentLayout = contentLayout;
    this.nameTextView = nameTextView;
    this.photoLayout = photoLayout;
    this.profileLayout = profileLayout;
    this.profilePicture = profilePicture;
    this.rewardAmountTextView = rewardAmountTextView;
    this.rewardImageView = rewardImageView;
    this.rewardLayout = rewardLayout;
  }

  /**
   * Returns the ConstraintLayout root, so adapter code can use it directly as the item view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingLastPopsReceiverBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingLastPopsReceiverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; the
    // parent only helps create layout params.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_last_pops_receiver, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingLastPopsReceiverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twelve lookups run in alphabetical order of id name, and id is set before each one. The
    // exception therefore names the first missing view in that order. For example, if both
    // photoLayout and rewardLayout are missing, the loop stops at photoLayout and reports it, and
    // rewardLayout is never looked up.
    missingId: {
      id = R.id.anonymousImageView;
      ImageView anonymousImageView = ViewBindings.findChildViewById(rootView, id);
      if (anonymousImageView == null) {
        break missingId;
      }

      id = R.id.anonymousLayout;
      ConstraintLayout anonymousLayout = ViewBindings.findChildViewById(rootView, id);
      if (anonymousLayout == null) {
        break missingId;
      }

      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btnCollectReward;
      BounceTextButton btnCollectReward = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectReward == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      ConstraintLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // ViewBindings searches all levels below the root, so this view is found however deeply it
      // is nested in the other layouts.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.rewardAmountTextView;
      TextView rewardAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountTextView == null) {
        break missingId;
      }

      id = R.id.rewardImageView;
      ImageView rewardImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardImageView == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, because same-typed
      // views are told apart only by position. The cast needs the layout's top element to be a
      // ConstraintLayout.
      return new AdapterItemPopsRankingLastPopsReceiverBinding((ConstraintLayout) rootView,
          anonymousImageView, anonymousLayout, badgeImageView, btnCollectReward, contentLayout,
          nameTextView, photoLayout, profileLayout, profilePicture, rewardAmountTextView,
          rewardImageView, rewardLayout);
    }
    // Reached only after a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
