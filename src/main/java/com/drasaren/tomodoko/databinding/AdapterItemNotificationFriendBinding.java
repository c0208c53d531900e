/*
 * Maps the adapter_item_notification_friend layout to six typed child fields: two TextViews, a
 * badge ImageView, a ShapeableImageView, a nested ConstraintLayout and a SwitchCompat. Both
 * inflate overloads end in bind. bind resolves the ids in the order agentNameTextView,
 * badgeImageView, contentPicture, profileImageLayout, selfIniCharTextView, switchButton, and
 * throws a NullPointerException naming the first one absent. The root itself must be a
 * ConstraintLayout, and getRoot returns it with that type.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;

public final class AdapterItemNotificationFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ShapeableImageView contentPicture;

  /**
   * Found by id under the root, so this nested ConstraintLayout is a separate field from rootView
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final TextView selfIniCharTextView;

  /**
   * The binding only exposes the switch and sets no listener or checked state; callers configure
   * it after bind returns.
   */
  @NonNull
  public final SwitchCompat switchButton;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private AdapterItemNotificationFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull ShapeableImageView contentPicture,
      @NonNull ConstraintLayout profileImageLayout, @NonNull TextView selfIniCharTextView,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.contentPicture = contentPicture;
    this.profileImageLayout = profileImageLayout;
    this.selfIniCharTextView = selfIniCharTextView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNotificationFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNotificationFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the item root rather than the parent. The parent, when
    // given, only supplies layout params until the optional addView below, which needs it
    // non-null.
    View root = inflater.inflate(R.layout.adapter_item_notification_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNotificationFriendBinding bind(@NonNull View rootView) {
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

      // findChildViewById returns whatever type the assignment asks for, so a view with this id
      // that is not a ShapeableImageView throws ClassCastException here instead of reaching the
      // null check.
      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.selfIniCharTextView;
      TextView selfIniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (selfIniCharTextView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed; a root of another
      // type throws ClassCastException at this point.
      return new AdapterItemNotificationFriendBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, contentPicture, profileImageLayout, selfIniCharTextView, switchButton);
    }
    // Converts the id left in id by the break into its resource name, so a missing switch gives a
    // message ending in id/switchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
