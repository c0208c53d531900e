/*
 * Wraps the adapter_item_friend layout so callers reach its eleven child views through typed final
 * fields instead of repeated id lookups. Callers either inflate the layout, which builds the view
 * tree and passes it to bind, or call bind on a tree they already hold. bind resolves each child
 * id in turn and calls the private constructor only when every one is found. The object holds
 * nothing beyond these references and the root, and no method changes them after construction.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemFriendBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeShadowLayout;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceImageButton btnAddFriend;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final TextView tagTextView;

  /**
   * Private, so instances come only from bind, which has already proved that every argument was
   * found; the constructor just stores the references.
   */
  private AdapterItemFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeShadowLayout, @NonNull TextView agentNameTextView,
      @NonNull ImageView badgeImageView, @NonNull BounceImageButton btnAddFriend,
      @NonNull ImageView btnMore, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout infoLayout, @NonNull LottieAnimationView loadingProgress,
      @NonNull ProfilePicture profilePicture, @NonNull ImageView statusIconImageView,
      @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.activeShadowLayout = activeShadowLayout;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.btnAddFriend = btnAddFriend;
    this.btnMore = btnMore;
    this.descriptionTextView = descriptionTextView;
    this.infoLayout = infoLayout;
    this.loadingProgress = loadingProgress;
    this.profilePicture = profilePicture;
    this.statusIconImageView = statusIconImageView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container and the root is not attached anywhere.
   */
  @NonNull
  public static AdapterItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always deferred by passing false and is done by hand below when requested.
    View root = inflater.inflate(R.layout.adapter_item_friend, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFriendBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the error path, so the
    // return inside it is reached only when all eleven views exist; lookups run in field order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.activeShadowLayout;
      // findChildViewById is generic, so a view that has this id but a different class fails at
      // this assignment with a ClassCastException instead of yielding null.
      LinearLayout activeShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeShadowLayout == null) {
        break missingId;
      }

      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      // For example, if btnAddFriend is absent, the first three lookups succeed, id is left at
      // R.id.btnAddFriend, and the thrown message names that id.
      id = R.id.btnAddFriend;
      BounceImageButton btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.statusIconImageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.tagTextView;
      TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AdapterItemFriendBinding((ConstraintLayout) rootView, activeShadowLayout,
          agentNameTextView, badgeImageView, btnAddFriend, btnMore, descriptionTextView, infoLayout,
          loadingProgress, profilePicture, statusIconImageView, tagTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
