/*
 * Binds the marker_agent_custom layout: a FrameLayout root with fifteen required child views found
 * by id. These include a card background, two Lottie animation views, two image views, layout
 * containers, a profile picture and several app-specific marker widgets. inflate creates the tree,
 * adds it to a parent only on request, and passes the root to bind. bind looks up the fifteen ids
 * one after another and builds the binding only if every lookup succeeds. Otherwise it throws an
 * exception naming the first id it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;
import com.drasaren.tomodoko.ui.marker.component.AgentMarkerInfoView;
import com.drasaren.tomodoko.ui.marker.component.AgentMotionView;
import com.drasaren.tomodoko.ui.marker.component.AgentStatusIconView;
import com.drasaren.tomodoko.ui.marker.component.BatteryStatusView;
import com.drasaren.tomodoko.ui.marker.component.UpdateStatusView;

public final class MarkerAgentCustomBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return the concrete root type without a cast by the
   * caller.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All fifteen child fields are public and final, fixed once at construction.
   */
  @NonNull
  public final CardView accuracyCircleBackground;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final BatteryStatusView batteryStatusView;

  @NonNull
  public final ImageView bearingImageView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final AgentMarkerInfoView markerInfoView;

  @NonNull
  public final AgentMotionView motionView;

  @NonNull
  public final ConstraintLayout movingEffectHolder;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LottieAnimationView rippleEffect;

  @NonNull
  public final AgentStatusIconView statusIconView;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final UpdateStatusView updateStatusView;

  /**
   * The constructor is private, so instances come only from bind, after all fifteen lookups have
   * returned non-null views. This is what lets every field be marked NonNull.
   */
  private MarkerAgentCustomBinding(@NonNull FrameLayout rootView,
      @NonNull CardView accuracyCircleBackground, @NonNull ConstraintLayout agentBody,
      @NonNull AgentBadgeView badgeView, @NonNull BatteryStatusView batteryStatusView,
      @NonNull ImageView bearingImageView, @NonNull LottieAnimationView loadingProgress,
      @NonNull ImageView markerBackground, @NonNull AgentMarkerInfoView markerInfoView,
      @NonNull AgentMotionView motionView, @NonNull ConstraintLayout movingEffectHolder,
      @NonNull ProfilePicture profilePicture, @NonNull LottieAnimationView rippleEffect,
      @NonNull AgentStatusIconView statusIconView, @NonNull LinearLayout topPanel,
      @NonNull UpdateStatusView updateStatusView) {
    this.rootView = rootView;
    this.accuracyCircleBackground = accuracyCircleBackground;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.batteryStatusView = batteryStatusView;
    this.bearingImageView = bearingImageView;
    this.loadingProgress = loadingProgress;
    this.markerBackground = markerBackground;
    this.markerInfoView = markerInfoView;
    this.motionView = motionView;
    this.movingEffectHolder = movingEffectHolder;
    this.profilePicture = profilePicture;
    this.rippleEffect = rippleEffect;
    this.statusIconView = statusIconView;
    this.topPanel = topPanel;
    this.updateStatusView = updateStatusView;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerAgentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerAgentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of by the inflater. parent must be non-null when it
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.marker_agent_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerAgentCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error code, so the
    // constructor runs only when all fifteen views exist.
    missingId: {
      // Each step assigns id first, so a break leaves id naming the missing view. Lookups go in
      // field order; for example, with both bearing_image_view and ripple_effect missing, only
      // bearing_image_view is reported.
      id = R.id.accuracy_circle_background;
      // The lookup returns a value typed by the variable, so a view with this id but of another
      // class throws ClassCastException instead of breaking.
      CardView accuracyCircleBackground = ViewBindings.findChildViewById(rootView, id);
      if (accuracyCircleBackground == null) {
        break missingId;
      }

      id = R.id.agent_body;
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.badge_view;
      AgentBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.battery_status_view;
      BatteryStatusView batteryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusView == null) {
        break missingId;
      }

      id = R.id.bearing_image_view;
      ImageView bearingImageView = ViewBindings.findChildViewById(rootView, id);
      if (bearingImageView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.marker_background;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.marker_info_view;
      AgentMarkerInfoView markerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoView == null) {
        break missingId;
      }

      id = R.id.motion_view;
      AgentMotionView motionView = ViewBindings.findChildViewById(rootView, id);
      if (motionView == null) {
        break missingId;
      }

      id = R.id.moving_effect_holder;
      ConstraintLayout movingEffectHolder = ViewBindings.findChildViewById(rootView, id);
      if (movingEffectHolder == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.ripple_effect;
      LottieAnimationView rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
        break missingId;
      }

      id = R.id.status_icon_view;
      AgentStatusIconView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.update_status_view;
      UpdateStatusView updateStatusView = ViewBindings.findChildViewById(rootView, id);
      if (updateStatusView == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new MarkerAgentCustomBinding((FrameLayout) rootView, accuracyCircleBackground,
          agentBody, badgeView, batteryStatusView, bearingImageView, loadingProgress,
          markerBackground, markerInfoView, motionView, movingEffectHolder, profilePicture,
          rippleEffect, statusIconView, topPanel, updateStatusView);
    }
    // getResourceName returns the package:type/entry form, so the message ends like
    // id/ripple_effect and names exactly the id left in id by the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
