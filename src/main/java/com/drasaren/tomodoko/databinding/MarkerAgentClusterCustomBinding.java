/*
 * Binds the marker_agent_cluster_custom layout, whose root is a FrameLayout that also serves as
 * the agent body. The root holds a count container, a count text, an effect image, a background
 * image and a profile picture. bind takes agentBody straight from the root and looks up the other
 * five views by id, throwing on the first missing one. inflate creates the views and hands them to
 * bind.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class MarkerAgentClusterCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself.
   */
  @NonNull
  public final FrameLayout agentBody;

  @NonNull
  public final ConstraintLayout agentCountLayout;

  @NonNull
  public final TextView agentCountTextView;

  @NonNull
  public final ImageView clusterSpecialEffect;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ProfilePicture profilePicture;

  private MarkerAgentClusterCustomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout agentBody, @NonNull ConstraintLayout agentCountLayout,
      @NonNull TextView agentCountTextView, @NonNull ImageView clusterSpecialEffect,
      @NonNull ImageView markerBackground, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.agentCountLayout = agentCountLayout;
    this.agentCountTextView = agentCountTextView;
    this.clusterSpecialEffect = clusterSpecialEffect;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerAgentClusterCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerAgentClusterCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.marker_agent_cluster_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerAgentClusterCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken by cast rather than by lookup because the child search looks only beneath the root.
      // A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout agentBody = (FrameLayout) rootView;

      // Lookups run in field order and stop at the first null, leaving that view's id in id for
      // the error below.
      id = R.id.agent_count_layout;
      ConstraintLayout agentCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (agentCountLayout == null) {
        break missingId;
      }

      id = R.id.agent_count_text_view;
      TextView agentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentCountTextView == null) {
        break missingId;
      }

      id = R.id.cluster_special_effect;
      ImageView clusterSpecialEffect = ViewBindings.findChildViewById(rootView, id);
      if (clusterSpecialEffect == null) {
        break missingId;
      }

      id = R.id.marker_background;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // rootView is cast again and passed next to agentBody, so both fields refer to one view.
      return new MarkerAgentClusterCustomBinding((FrameLayout) rootView, agentBody,
          agentCountLayout, agentCountTextView, clusterSpecialEffect, markerBackground,
          profilePicture);
    }
    // For example, a layout lacking cluster_special_effect yields a message ending in
    // id/cluster_special_effect, and the views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
