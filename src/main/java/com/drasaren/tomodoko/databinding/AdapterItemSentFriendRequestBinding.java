/*
 * Binds the sent-friend-request item layout's eight child views to typed fields, among them two
 * BounceImageButtons, a LottieAnimationView and a ProfilePicture. inflate creates
 * R.layout.adapter_item_sent_friend_request, optionally attaches it, and passes it to bind. bind
 * checks the views in a fixed order and constructs the binding only when all are present,
 * otherwise throwing with the first missing ID's name.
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

public final class AdapterItemSentFriendRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceImageButton btnAccept;

  @NonNull
  public final BounceImageButton btnUnsend;

  @NonNull
  public final TextView handleTextView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView tipBadge;

  /**
   * Private, so each binding comes from bind with all eight views already verified.
   */
  private AdapterItemSentFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull BounceImageButton btnAccept, @NonNull BounceImageButton btnUnsend,
      @NonNull TextView handleTextView, @NonNull LottieAnimationView loadingProgress,
      @NonNull ProfilePicture profilePicture, @NonNull ImageView tipBadge) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.btnAccept = btnAccept;
    this.btnUnsend = btnUnsend;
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
  public static AdapterItemSentFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent; the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSentFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.adapter_item_sent_friend_request, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSentFriendRequestBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // When more than one view is absent, the one named is the earliest in this lookup order.
    missingId: {
      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.badge_image_view;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      // btn_accept and btnUnsend must both be BounceImageButton instances; a view of another class
      // under either ID throws a ClassCastException at its assignment.
      BounceImageButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnUnsend;
      BounceImageButton btnUnsend = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsend == null) {
        break missingId;
      }

      id = R.id.handleTextView;
      TextView handleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTextView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.tip_badge;
      ImageView tipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipBadge == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root that is not a ConstraintLayout
      // fails at this cast.
      return new AdapterItemSentFriendRequestBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, btnAccept, btnUnsend, handleTextView, loadingProgress, profilePicture,
          tipBadge);
    }
    // For example, if everything up to handleTextView is found but loading_progress is not, id
    // holds R.id.loading_progress and the message ends with a name of the form
    // package:id/loading_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
