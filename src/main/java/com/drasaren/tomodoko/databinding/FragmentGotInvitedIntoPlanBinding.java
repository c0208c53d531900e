/*
 * Binds the fragment_got_invited_into_plan layout to typed fields, including Self and Other
 * variants of the body layout, badge, marker background and profile picture. The inflate overloads
 * funnel into bind, which finds fourteen children by id in field-name order. It either builds the
 * binding or throws naming the first id not found. Each half of a pair is looked up on its own, so
 * one can be present while the other is reported missing. Instances come only from bind, so every
 * public field is non-null.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class FragmentGotInvitedIntoPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a ConstraintLayout; not public, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBodyOther;

  @NonNull
  public final ConstraintLayout agentBodySelf;

  @NonNull
  public final AgentBadgeView badgeViewOther;

  @NonNull
  public final AgentBadgeView badgeViewSelf;

  @NonNull
  public final BounceTextButton btnAccept;

  @NonNull
  public final BounceTextButton btnReject;

  @NonNull
  public final ImageView markerBackgroundOther;

  @NonNull
  public final ImageView markerBackgroundSelf;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProfilePicture profilePictureOther;

  @NonNull
  public final ProfilePicture profilePictureSelf;

  @NonNull
  public final LottieAnimationView ribbonsEffect;

  @NonNull
  public final LottieAnimationView rippleEffectSelf;

  @NonNull
  public final TextView titleTextView;

  /**
   * Several parameters share a type (two ConstraintLayouts, AgentBadgeViews, BounceTextButtons,
   * ImageViews, TextViews, ProfilePictures and LottieAnimationViews), so the argument order in
   * bind must match this list exactly; a swap still compiles and puts one view in the other's
   * field.
   */
  private FragmentGotInvitedIntoPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBodyOther, @NonNull ConstraintLayout agentBodySelf,
      @NonNull AgentBadgeView badgeViewOther, @NonNull AgentBadgeView badgeViewSelf,
      @NonNull BounceTextButton btnAccept, @NonNull BounceTextButton btnReject,
      @NonNull ImageView markerBackgroundOther, @NonNull ImageView markerBackgroundSelf,
      @NonNull TextView messageTextView, @NonNull ProfilePicture profilePictureOther,
      @NonNull ProfilePicture profilePictureSelf, @NonNull LottieAnimationView ribbonsEffect,
      @NonNull LottieAnimationView rippleEffectSelf, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agentBodyOther = agentBodyOther;
    this.agentBodySelf = agentBodySelf;
    this.badgeViewOther = badgeViewOther;
    this.badgeViewSelf = badgeViewSelf;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.markerBackgroundOther = markerBackgroundOther;
    this.markerBackgroundSelf = markerBackgroundSelf;
    this.messageTextView = messageTextView;
    this.profilePictureOther = profilePictureOther;
    this.profilePictureSelf = profilePictureSelf;
    this.ribbonsEffect = ribbonsEffect;
    this.rippleEffectSelf = rippleEffectSelf;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGotInvitedIntoPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches separately, which keeps root as the layout's own
   * root; a true attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static FragmentGotInvitedIntoPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_got_invited_into_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if agentBodyOther is found but agentBodySelf is not, id is R.id.agentBodySelf at the
   * break, the remaining twelve lookups are skipped, and the exception names agentBodySelf.
   */
  @NonNull
  public static FragmentGotInvitedIntoPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Failed lookups break to the error path after this block; only a full set of fourteen views
    // reaches the return inside it.
    missingId: {
      id = R.id.agentBodyOther;
      ConstraintLayout agentBodyOther = ViewBindings.findChildViewById(rootView, id);
      if (agentBodyOther == null) {
        break missingId;
      }

      id = R.id.agentBodySelf;
      ConstraintLayout agentBodySelf = ViewBindings.findChildViewById(rootView, id);
      if (agentBodySelf == null) {
        break missingId;
      }

      id = R.id.badgeViewOther;
      // Assignment casts the found view to AgentBadgeView, so a view with this id of another class
      // throws ClassCastException rather than breaking out.
      AgentBadgeView badgeViewOther = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewOther == null) {
        break missingId;
      }

      id = R.id.badgeViewSelf;
      AgentBadgeView badgeViewSelf = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewSelf == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      BounceTextButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      BounceTextButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.markerBackgroundOther;
      ImageView markerBackgroundOther = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundOther == null) {
        break missingId;
      }

      id = R.id.markerBackgroundSelf;
      ImageView markerBackgroundSelf = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundSelf == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureOther;
      ProfilePicture profilePictureOther = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureOther == null) {
        break missingId;
      }

      id = R.id.profilePictureSelf;
      ProfilePicture profilePictureSelf = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureSelf == null) {
        break missingId;
      }

      id = R.id.ribbonsEffect;
      LottieAnimationView ribbonsEffect = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsEffect == null) {
        break missingId;
      }

      id = R.id.rippleEffectSelf;
      LottieAnimationView rippleEffectSelf = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffectSelf == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new FragmentGotInvitedIntoPlanBinding((ConstraintLayout) rootView, agentBodyOther,
          agentBodySelf, badgeViewOther, badgeViewSelf, btnAccept, btnReject, markerBackgroundOther,
          markerBackgroundSelf, messageTextView, profilePictureOther, profilePictureSelf,
          ribbonsEffect, rippleEffectSelf, titleTextView);
    }
    // id still holds the failing lookup's value; getResourceName expands it to a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
