/*
 * Binds the map_option_preview layout: a ConstraintLayout root holding twelve required child views
 * found by id, some of standard widget types and some of app-specific marker types. inflate
 * creates the view tree, adds it to a parent only on request, and passes the root to bind. bind
 * finds each child by id and returns a binding whose public fields point at those views. If any id
 * is not found, bind throws an exception naming the first missing id, so the fields are never null
 * once construction succeeds.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;
import com.drasaren.tomodoko.ui.marker.component.AgentMarkerInfoView;
import com.drasaren.tomodoko.ui.marker.component.AgentMotionView;
import com.drasaren.tomodoko.ui.marker.component.BatteryStatusView;
import com.drasaren.tomodoko.ui.marker.component.UpdateStatusView;

public final class MapOptionPreviewBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot. The child fields are public so callers
   * reach the views directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final BatteryStatusView batteryStatusView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final ShapeableImageView mapBackgroundImageView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final AgentMarkerInfoView markerInfoView;

  @NonNull
  public final AgentMotionView motionView;

  @NonNull
  public final ImageView movingEffect;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final UpdateStatusView updateStatusView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private MapOptionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull BatteryStatusView batteryStatusView, @NonNull ConstraintLayout loadingPanel,
      @NonNull ShapeableImageView mapBackgroundImageView, @NonNull ImageView markerBackground,
      @NonNull AgentMarkerInfoView markerInfoView, @NonNull AgentMotionView motionView,
      @NonNull ImageView movingEffect, @NonNull ProfilePicture profilePicture,
      @NonNull LinearLayout topPanel, @NonNull UpdateStatusView updateStatusView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.batteryStatusView = batteryStatusView;
    this.loadingPanel = loadingPanel;
    this.mapBackgroundImageView = mapBackgroundImageView;
    this.markerBackground = markerBackground;
    this.markerInfoView = markerInfoView;
    this.motionView = motionView;
    this.movingEffect = movingEffect;
    this.profilePicture = profilePicture;
    this.topPanel = topPanel;
    this.updateStatusView = updateStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOptionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that suit that parent. Attachment
    // happens in the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_option_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapOptionPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is one exit for every miss: any check that finds null breaks out to the
    // error code below and skips the constructor.
    missingId: {
      // id is set before every lookup, so after a break it holds the id whose view was missing.
      // The checks run in field order, so only the first missing view is reported.
      id = R.id.agent_body;
      // findChildViewById searches beneath the root and returns a value typed by the local
      // variable. A view with this id but of another class fails that cast with ClassCastException
      // instead of breaking.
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

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.map_background_image_view;
      ShapeableImageView mapBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapBackgroundImageView == null) {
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

      id = R.id.moving_effect;
      ImageView movingEffect = ViewBindings.findChildViewById(rootView, id);
      if (movingEffect == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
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

      // The root cast to ConstraintLayout fails with ClassCastException if the layout's root is
      // another type.
      return new MapOptionPreviewBinding((ConstraintLayout) rootView, agentBody, badgeView,
          batteryStatusView, loadingPanel, mapBackgroundImageView, markerBackground, markerInfoView,
          motionView, movingEffect, profilePicture, topPanel, updateStatusView);
    }
    // Resource names take the package:type/entry form; for example, a missing top panel gives a
    // message ending in id/top_panel. The exception type is NullPointerException even though no
    // null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
