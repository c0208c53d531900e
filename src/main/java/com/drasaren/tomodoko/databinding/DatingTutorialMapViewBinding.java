/*
 * Binds the dating_tutorial_map_view layout, the largest of these with seven required children,
 * including AgentBadgeView and ProfilePicture views. inflate hands the inflated root to bind,
 * which resolves agentBody, badgeView, btnNext, descriptionsLayout, markerBackground,
 * profilePicture and titleImageView in that order. A binding is built only when all seven are
 * found; otherwise a NullPointerException names the first one missing.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class DatingTutorialMapViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found inside the root, distinct from rootView although both share the type.
   */
  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout descriptionsLayout;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView titleImageView;

  private DatingTutorialMapViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout descriptionsLayout,
      @NonNull ImageView markerBackground, @NonNull ProfilePicture profilePicture,
      @NonNull ImageView titleImageView) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnNext = btnNext;
    this.descriptionsLayout = descriptionsLayout;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
    this.titleImageView = titleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingTutorialMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root whose own layout_ attributes go unresolved until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingTutorialMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dating_tutorial_map_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingTutorialMapViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order; a layout missing both badgeView and titleImageView reports only
    // badgeView, because the break comes before titleImageView is searched.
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

      id = R.id.btnNext;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // ProfilePicture comes from a generic lookup, so a view of a different class under this id
      // throws ClassCastException here instead of reaching the missing-view error.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      ImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      // All seven children are non-null at this point; the cast further requires the root to be a
      // ConstraintLayout.
      return new DatingTutorialMapViewBinding((ConstraintLayout) rootView, agentBody, badgeView,
          btnNext, descriptionsLayout, markerBackground, profilePicture, titleImageView);
    }
    // id still holds the id of the failed lookup, converted to a package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
