/*
 * Binds the adapter_item_friend_request layout, exposing eight child views, including two
 * BounceImageButton fields, btnAccept and btnDecline, through typed final fields. inflate produces
 * the view tree and passes it to bind; bind resolves each id in field order and constructs the
 * object only when all eight are found, otherwise throwing with the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemFriendRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  /**
   * btnAccept and btnDecline share a class, so only their ids tell them apart; the lookups below
   * match each field to its own id.
   */
  @NonNull
  public final BounceImageButton btnAccept;

  @NonNull
  public final BounceImageButton btnDecline;

  @NonNull
  public final TextView handleTextView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView tipBadge;

  /**
   * Only bind reaches this, after every lookup has returned a view, so all eight fields are
   * non-null.
   */
  private AdapterItemFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull BounceImageButton btnAccept, @NonNull BounceImageButton btnDecline,
      @NonNull TextView handleTextView, @NonNull LottieAnimationView loadingProgress,
      @NonNull ProfilePicture profilePicture, @NonNull ImageView tipBadge) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.handleTextView = handleTextView;
    this.loadingProgress = loadingProgress;
    this.profilePicture = profilePicture;
    this.tipBadge = tipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create layout parameters; attachToRoot stays false
    // so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.adapter_item_friend_request, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFriendRequestBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it identifies the absent
    // view.
    int id;
    // A null from any lookup breaks here, skipping the remaining lookups and the constructor.
    missingId: {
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

      id = R.id.btnAccept;
      BounceImageButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // For example, if btnDecline is missing, the first three lookups succeed, id is left at
      // R.id.btnDecline, and that name is reported.
      id = R.id.btnDecline;
      BounceImageButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.handleTextView;
      TextView handleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTextView == null) {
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

      id = R.id.tipBadge;
      ImageView tipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipBadge == null) {
        break missingId;
      }

      // Reached only with all eight views found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new AdapterItemFriendRequestBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, btnAccept, btnDecline, handleTextView, loadingProgress, profilePicture,
          tipBadge);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
