/*
 * Holds typed references to the views of the fragment_subscription_completed layout, including two
 * Lottie animation views, a profile picture, a badge view and a nested ConstraintLayout. inflate
 * turns the layout into views and passes the root to bind. bind fetches the nine required children
 * by id, in a fixed order. It builds the binding only when all of them exist, and otherwise throws
 * with the resource name of the first one missing. Callers reach the views through the public
 * final fields and the root through getRoot.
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

public final class FragmentSubscriptionCompletedBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns exactly this instance, so the fragment should use it as its
   * content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested beneath the root, separate from rootView even though the two share a
   * type.
   */
  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final BounceTextButton btnMembership;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Resolved from the layout id ribbons_effect, whose snake_case form differs from this field's
   * name; renaming either side must keep bind in step.
   */
  @NonNull
  public final LottieAnimationView ribbonsEffect;

  @NonNull
  public final LottieAnimationView rippleEffect;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentSubscriptionCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull BounceTextButton btnMembership, @NonNull ImageView markerBackground,
      @NonNull TextView messageTextView, @NonNull ProfilePicture profilePicture,
      @NonNull LottieAnimationView ribbonsEffect, @NonNull LottieAnimationView rippleEffect,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnMembership = btnMembership;
    this.markerBackground = markerBackground;
    this.messageTextView = messageTextView;
    this.profilePicture = profilePicture;
    this.ribbonsEffect = ribbonsEffect;
    this.rippleEffect = rippleEffect;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit false keeps the returned view as the layout root even when a parent is given;
    // the parent then only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_completed, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order they are written; a break at any step leaves id set to that step's
    // id for the error below.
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

      id = R.id.btnMembership;
      BounceTextButton btnMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnMembership == null) {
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

      // Ids here mix naming styles: ribbons_effect and ripple_effect are looked up under their
      // snake_case names, while the error message reports whichever id failed as written in the
      // resources.
      id = R.id.ribbons_effect;
      LottieAnimationView ribbonsEffect = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsEffect == null) {
        break missingId;
      }

      id = R.id.ripple_effect;
      LottieAnimationView rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Succeeds only if the outermost element of the layout is a ConstraintLayout; any other type
      // throws a ClassCastException on this cast.
      return new FragmentSubscriptionCompletedBinding((ConstraintLayout) rootView, agentBody,
          badgeView, btnMembership, markerBackground, messageTextView, profilePicture, ribbonsEffect,
          rippleEffect, titleTextView);
    }
    // For example, a missing ripple_effect leaves id equal to R.id.ripple_effect, and the
    // exception text ends with a name such as ...:id/ripple_effect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
