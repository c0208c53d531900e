/*
 * Holds typed references to the fourteen views of one inflated layout whose root is a
 * ConstraintLayout: nested layouts, image views, text views and a profile picture. inflate builds
 * the tree and passes its root to bind. bind looks the ids up one by one, in the order the fields
 * are declared, and once all fourteen are found hands them to the private constructor. If any
 * lookup comes back null, bind stops at that id and throws a NullPointerException naming it, so no
 * instance has a null field.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemPopsRankingBinding implements ViewBinding {
  /**
   * The inflated root itself. It is not looked up by id but is the view bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anonymousImageView;

  /**
   * Like photoLayout, profileLayout and rankingLayout, this is a ConstraintLayout found by its own
   * id under the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout anonymousLayout;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ImageView crownImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ConstraintLayout rankingLayout;

  @NonNull
  public final TextView rankingTextView;

  @NonNull
  public final TextView rewardAmountTextView;

  @NonNull
  public final ImageView rewardImageView;

  /**
   * The only LinearLayout among the bound views.
   */
  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final TextView scoreTextView;

  /**
   * Private and called only from bind, which passes a non-null value for each of the fifteen
   * parameters.
   */
  private AdapterItemPopsRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anonymousImageView, @NonNull ConstraintLayout anonymousLayout,
      @NonNull ImageView badgeImageView, @NonNull ImageView crownImageView,
      @NonNull TextView nameTextView, @NonNull ConstraintLayout photoLayout,
      @NonNull ConstraintLayout profileLayout, @NonNull ProfilePicture profilePicture,
      @NonNull ConstraintLayout rankingLayout, @NonNull TextView rankingTextView,
      @NonNull TextView rewardAmountTextView, @NonNull ImageView rewardImageView,
      @NonNull LinearLayout rewardLayout, @NonNull TextView scoreTextView) {
    this.rootView = rootView;
    this.anonymousImageView = anonymousImageView;
    this.anonymousLayout = anonymousLayout;
    this.badgeImageView = badgeImageView;
    this.crownImageView = crownImageView;
    this.nameTextView = nameTextView;
    this.photoLayout = photoLayout;
    this.profileLayout = profileLayout;
    this.profilePicture = profilePicture;
    this.rankingLayout = rankingLayout;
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

  @NonNull
  public static AdapterItemPopsRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent together with false lets the inflater build the root's layout params for
    // that parent without attaching it. Attachment, if wanted, is the separate step below.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failure path after it can still read the last id tried.
    int id;
    missingId: {
      // Setting id before each lookup is what lets a break report the right view. Moving a lookup
      // above its id assignment would name the previous id instead.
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

      id = R.id.crownImageView;
      ImageView crownImageView = ViewBindings.findChildViewById(rootView, id);
      if (crownImageView == null) {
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

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.rankingLayout;
      ConstraintLayout rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }

      // If rankingTextView and scoreTextView are both absent, the break here ends the search, so
      // only rankingTextView reaches the message.
      id = R.id.rankingTextView;
      TextView rankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextView == null) {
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
      // findChildViewById is generic, so assigning its result to a LinearLayout inserts a cast. A
      // view of another class under this id throws ClassCastException here rather than a
      // NullPointerException.
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast of rootView still
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterItemPopsRankingBinding((ConstraintLayout) rootView, anonymousImageView,
          anonymousLayout, badgeImageView, crownImageView, nameTextView, photoLayout, profileLayout,
          profilePicture, rankingLayout, rankingTextView, rewardAmountTextView, rewardImageView,
          rewardLayout, scoreTextView);
    }
    // Produces e.g. "com.drasaren.tomodoko:id/crownImageView" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers see a failure at bind
    // time instead of a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
