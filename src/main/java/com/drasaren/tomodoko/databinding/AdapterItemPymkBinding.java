/*
 * Binds the adapter_item_pymk layout, whose ConstraintLayout root holds seven views: agent-name,
 * description and distance text views, a badge ImageView, add-friend and ignore
 * BounceImageButtons, and a ProfilePicture. inflate builds the layout and hands the root to bind,
 * which resolves the seven children in a fixed order. The binding is constructed only if every one
 * of them is found. A gap anywhere turns into a NullPointerException naming the first missing id
 * in that order. The fields are public and final, so callers read the views directly and cannot
 * replace them.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemPymkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final BounceImageButton btnAddFriend;

  @NonNull
  public final BounceImageButton btnIgnore;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemPymkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull BounceImageButton btnAddFriend, @NonNull BounceImageButton btnIgnore,
      @NonNull TextView descriptionTextView, @NonNull TextView distanceTextView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.btnAddFriend = btnAddFriend;
    this.btnIgnore = btnIgnore;
    this.descriptionTextView = descriptionTextView;
    this.distanceTextView = distanceTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPymkBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, so getRoot must be added to a container before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPymkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so inflation can create layout params of the
    // parent's type for the root.
    View root = inflater.inflate(R.layout.adapter_item_pymk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPymkBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // Lookups go in field order: agent name, badge, add friend, ignore, description, distance,
      // picture. Reordering them changes which id an error reports, not which layouts succeed.
      id = R.id.agent_name_text_view;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.badge_image_view;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.btn_add_friend;
      BounceImageButton btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      BounceImageButton btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.distance_text_view;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // Example: a layout missing both description_text_view and profile_picture breaks at the
      // description check, so profile_picture is never searched and the error names only
      // description_text_view.
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The agent-name, description
      // and distance views share a type, so swapping them would still compile but wire the wrong
      // views.
      return new AdapterItemPymkBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, btnAddFriend, btnIgnore, descriptionTextView, distanceTextView,
          profilePicture);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
