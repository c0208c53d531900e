/*
 * Binds the views of adapter_item_invite_agent, five children under a ConstraintLayout root. Two
 * of them use the app's own view classes: btnInvite is a BounceTextButton and profilePicture a
 * ProfilePicture. Each view with those ids must therefore be of that class, or bind fails with
 * ClassCastException. inflate creates the tree, bind checks every child by id, and the private
 * constructor stores them.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemInviteAgentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceTextButton btnInvite;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Only bind constructs instances, after all five lookups succeeded.
   */
  private AdapterItemInviteAgentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull BounceTextButton btnInvite, @NonNull TextView descriptionTextView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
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
  public static AdapterItemInviteAgentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and carries no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInviteAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters while attaching is left to addView below. A null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.adapter_item_invite_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up agentNameTextView, badgeImageView, btnInvite, descriptionTextView and profilePicture
   * in that order. If btnInvite and profilePicture are both missing, the exception names
   * btnInvite, and no instance is built.
   */
  @NonNull
  public static AdapterItemInviteAgentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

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

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so a layout with any other root type throws
      // here.
      return new AdapterItemInviteAgentBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, btnInvite, descriptionTextView, profilePicture);
    }
    // id is the first id that was not found when control leaves the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
