/*
 * Binds the nine required children of the fragment_got_removed_from_plan layout, among them an
 * agent body with badge, marker background, profile picture and ripple animation, plus two
 * buttons. Both inflate overloads end in bind, which looks the children up by id. It returns a
 * binding only when all nine exist and otherwise throws with the first missing id. Because bind is
 * the only path to the private constructor, no public field of an instance is null.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class FragmentGotRemovedFromPlanBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot(), typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final BounceTextButton btnCheckOtherPlan;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LottieAnimationView rippleEffect;

  @NonNull
  public final TextView titleTextView;

  /**
   * Positional and unchecked: bind has already rejected nulls and must pass arguments in this
   * order, since a swap between same-typed views such as the two TextViews would still compile.
   */
  private FragmentGotRemovedFromPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull BounceTextButton btnCheckOtherPlan, @NonNull BounceImageButton btnClose,
      @NonNull ImageView markerBackground, @NonNull TextView messageTextView,
      @NonNull ProfilePicture profilePicture, @NonNull LottieAnimationView rippleEffect,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnCheckOtherPlan = btnCheckOtherPlan;
    this.btnClose = btnClose;
    this.markerBackground = markerBackground;
    this.messageTextView = messageTextView;
    this.profilePicture = profilePicture;
    this.rippleEffect = rippleEffect;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGotRemovedFromPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies only the root's layout params; attaching is done by addView
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentGotRemovedFromPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_got_removed_from_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root lacking only rippleEffect passes the first seven lookups and breaks with id
   * set to R.id.rippleEffect. titleTextView is never searched, and the message names rippleEffect.
   */
  @NonNull
  public static FragmentGotRemovedFromPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any lookup jumps past the return to the error path; the block's label and the
    // String below can share a name because labels have their own namespace.
    missingId: {
      id = R.id.agentBody;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.badgeView;
      AgentBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.btnCheckOtherPlan;
      BounceTextButton btnCheckOtherPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOtherPlan == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.rippleEffect;
      LottieAnimationView rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs after all nine lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than earlier.
      return new FragmentGotRemovedFromPlanBinding((ConstraintLayout) rootView, agentBody,
          badgeView, btnCheckOtherPlan, btnClose, markerBackground, messageTextView, profilePicture,
          rippleEffect, titleTextView);
    }
    // Only a break reaches this, with id naming the failed view in getResourceName's
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
