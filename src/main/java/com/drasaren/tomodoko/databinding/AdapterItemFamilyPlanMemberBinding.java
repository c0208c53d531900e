/*
 * Holds typed references to one adapter_item_family_plan_member row: the root ConstraintLayout and
 * five children, including a ProfilePicture, a BounceImageButton and a nested ConstraintLayout.
 * The inflate overloads create the row and pass it to bind. bind checks the children in a fixed
 * order: agent name, more button, description, profile picture, user info layout. The first
 * missing child stops the build with an exception naming it, so a returned binding has every field
 * set.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemFamilyPlanMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final BounceImageButton btnMore;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private AdapterItemFamilyPlanMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull BounceImageButton btnMore,
      @NonNull TextView descriptionTextView, @NonNull ProfilePicture profilePicture,
      @NonNull ConstraintLayout userInfoLayout) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.btnMore = btnMore;
    this.descriptionTextView = descriptionTextView;
    this.profilePicture = profilePicture;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFamilyPlanMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added to parent by hand after inflating with attachToRoot false, so the returned
    // root is the row, not parent.
    View root = inflater.inflate(R.layout.adapter_item_family_plan_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFamilyPlanMemberBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If profilePicture is missing, the three lookups before it have succeeded, id is
    // R.id.profilePicture at the break, and userInfoLayout is never searched.
    missingId: {
      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      BounceImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new AdapterItemFamilyPlanMemberBinding((ConstraintLayout) rootView, agentNameTextView,
          btnMore, descriptionTextView, profilePicture, userInfoLayout);
    }
    // The numeric id becomes its full resource name, of the form package:id/entry, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
