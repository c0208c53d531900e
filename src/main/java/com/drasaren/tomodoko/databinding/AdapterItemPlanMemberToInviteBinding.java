/*
 * Wraps four views of one inflated layout in final fields: a name text, an invite button, a
 * description text and a profile picture. inflate builds the tree and calls bind. bind searches
 * the four ids in declaration order and either returns a filled holder or throws, so no field of a
 * returned instance is null.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemPlanMemberToInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final BounceTextButton btnInvite;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Private, so the only way to get an instance is through bind, or through the inflate methods
   * that call it.
   */
  private AdapterItemPlanMemberToInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull BounceTextButton btnInvite,
      @NonNull TextView descriptionTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.btnInvite = btnInvite;
    this.descriptionTextView = descriptionTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPlanMemberToInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPlanMemberToInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, and the inflater is given false here. Attaching is done in
    // the next step, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.adapter_item_plan_member_to_invite, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true with a null parent fails here before any
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPlanMemberToInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agent_name_text_view;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      // If descriptionTextView and btnInvite were both missing, the break here ends the search, so
      // only btnInvite is reported.
      id = R.id.btnInvite;
      BounceTextButton btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AdapterItemPlanMemberToInviteBinding((ConstraintLayout) rootView, agentNameTextView,
          btnInvite, descriptionTextView, profilePicture);
    }
    // id still holds the first view not found, e.g. "com.drasaren.tomodoko:id/btnInvite".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
