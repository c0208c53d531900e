/*
 * Binds a richer row layout: ten child views, including two nested ConstraintLayouts and several
 * app-specific view types, sit in public final fields beside the private root. inflate builds the
 * view tree and defers to bind. bind resolves the ten ids one after another in a fixed order and
 * constructs the binding only when all of them are found. That order decides which id is reported
 * when more than one view is absent, because the first null ends the chain.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;
import com.drasaren.tomodoko.ui.marker.component.AgentMarkerInfoView;

public final class AdapterItemSettingMapCustomizeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root like every other field, so it is a child layout and not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView mapBackgroundImageView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final AgentMarkerInfoView markerInfoView;

  @NonNull
  public final ConstraintLayout markerLayout;

  @NonNull
  public final ImageView movingEffect;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static AdapterItemSettingMapCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root has no layout
    // parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSettingMapCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches. Attaching happens
    // below only when attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_setting_map_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent, if requested, before bind runs, so a failed lookup leaves
    // it attached when the exception propagates.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSettingMapCustomizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull TextView description, @NonNull ShapeableImageView mapBackgroundImageView,
      @NonNull ImageView markerBackground, @NonNull AgentMarkerInfoView markerInfoView,
      @NonNull ConstraintLayout markerLayout, @NonNull ImageView movingEffect,
      @NonNull ProfilePicture profilePicture, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.description = description;
    this.mapBackgroundImageView = mapBackgroundImageView;
    this.markerBackground = markerBackground;
    this.markerInfoView = markerInfoView;
    this.markerLayout = markerLayout;
    this.movingEffect = movingEffect;
    this.profilePicture = profilePicture;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AdapterItemSettingMapCustomizeBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.agent_body;
    // Example: if marker_info_view is absent, agent_body through marker_background are found
    // first. id is set to marker_info_view before its lookup returns null, and control falls out
    // of the nested ifs to the throw, which names marker_info_view.
    ConstraintLayout agentBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
        R.id.agent_body);
    if (agentBody != null) {
      id = R.id.badge_view;
      AgentBadgeView badgeView = (AgentBadgeView) ViewBindings.findChildViewById(rootView,
          R.id.badge_view);
      if (badgeView != null) {
        id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (description != null) {
          id = R.id.map_background_image_view;
          ShapeableImageView mapBackgroundImageView =
              (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.map_background_image_view);
          if (mapBackgroundImageView != null) {
            id = R.id.marker_background;
            ImageView markerBackground = (ImageView) ViewBindings.findChildViewById(rootView,
                R.id.marker_background);
            if (markerBackground != null) {
              id = R.id.marker_info_view;
              AgentMarkerInfoView markerInfoView =
                  (AgentMarkerInfoView) ViewBindings.findChildViewById(rootView, R.id.marker_info_view);
              if (markerInfoView != null) {
                id = R.id.marker_layout;
                ConstraintLayout markerLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.marker_layout);
                if (markerLayout != null) {
                  id = R.id.moving_effect;
                  ImageView movingEffect = (ImageView) ViewBindings.findChildViewById(rootView,
                      R.id.moving_effect);
                  if (movingEffect != null) {
                    id = R.id.profile_picture;
                    ProfilePicture profilePicture =
                        (ProfilePicture) ViewBindings.findChildViewById(rootView, R.id.profile_picture);
                    if (profilePicture != null) {
                      id = R.id.title_text_view;
                      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView,
                          R.id.title_text_view);
                      if (titleTextView != null) {
                        // Every one of the ten lookups succeeded to get here. The cast requires
                        // the layout's top element to be a ConstraintLayout, and any other type
                        // throws ClassCastException instead of the NullPointerException below.
                        return new AdapterItemSettingMapCustomizeBinding(
                            (ConstraintLayout) rootView, agentBody, badgeView, description,
                            mapBackgroundImageView, markerBackground, markerInfoView,
                            markerLayout, movingEffect, profilePicture, titleTextView);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only the first missing id in lookup order is reported. Views further down the chain are
    // never searched, so more may be absent than the message says.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
