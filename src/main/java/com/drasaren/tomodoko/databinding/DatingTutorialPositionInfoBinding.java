/*
 * Binds the dating_tutorial_position_info layout, with eight required children, to public final
 * fields. inflate creates the view tree, adds it to a parent only on request, and calls bind. bind
 * looks up agentBody, badgeView, btnNext, contentTextView, descriptionsLayout,
 * findLocationMarkerView, markerBackground and profilePicture one by one. The binding is
 * constructed only if every lookup returns a view; the first absent child stops the search and is
 * named in a NullPointerException.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.marker.component.AgentBadgeView;

public final class DatingTutorialPositionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two ConstraintLayout children, alongside findLocationMarkerView; both are separate from
   * the root, which bind also casts to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final AgentBadgeView badgeView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout descriptionsLayout;

  @NonNull
  public final ConstraintLayout findLocationMarkerView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ProfilePicture profilePicture;

  private DatingTutorialPositionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull AgentBadgeView badgeView,
      @NonNull LinearLayout btnNext, @NonNull TextView contentTextView,
      @NonNull LinearLayout descriptionsLayout,
      @NonNull ConstraintLayout findLocationMarkerView, @NonNull ImageView markerBackground,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.badgeView = badgeView;
    this.btnNext = btnNext;
    this.contentTextView = contentTextView;
    this.descriptionsLayout = descriptionsLayout;
    this.findLocationMarkerView = findLocationMarkerView;
    this.markerBackground = markerBackground;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingTutorialPositionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached tree; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingTutorialPositionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the inflater returns the layout root itself, not the parent,
    // which bind needs in order to find the children.
    View root = inflater.inflate(R.layout.dating_tutorial_position_info, parent, false);
    if (attachToParent) {
      // addView runs only when asked, and then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingTutorialPositionInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // The id set before each lookup survives the break; e.g. if all children up to contentTextView
    // exist but descriptionsLayout does not, the message names descriptionsLayout and the last
    // three children are never searched.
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

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.descriptionsLayout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      id = R.id.findLocationMarkerView;
      ConstraintLayout findLocationMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (findLocationMarkerView == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // A generic lookup, so a view under this id that is not a ProfilePicture fails with
      // ClassCastException rather than the missing-view error.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Every child is non-null here; the constructor only stores them, so the binding reflects
      // the tree as it was at bind time.
      return new DatingTutorialPositionInfoBinding((ConstraintLayout) rootView, agentBody, badgeView,
          btnNext, contentTextView, descriptionsLayout, findLocationMarkerView, markerBackground,
          profilePicture);
    }
    // Reached only through a break, with id on the missing child, turned into its
    // package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
