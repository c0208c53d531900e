/*
 * Binds the views of adapter_item_instant_notification_friend to final fields. inflate builds the
 * tree, bind locates the five required children by id, and the private constructor stores them
 * with the root. bind throws when any child is absent, so a returned instance never holds a null
 * field. profilePicture is typed as the app's ProfilePicture, so the view with that id must be an
 * instance of it, or the assignment in bind fails with ClassCastException.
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

public final class AdapterItemInstantNotificationFriendBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeShadowLayout;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView statusIconImageView;

  /**
   * Called only from bind, after all five children were found.
   */
  private AdapterItemInstantNotificationFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeShadowLayout, @NonNull TextView agentNameTextView,
      @NonNull ImageView badgeImageView, @NonNull ProfilePicture profilePicture,
      @NonNull ImageView statusIconImageView) {
    this.rootView = rootView;
    this.activeShadowLayout = activeShadowLayout;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.profilePicture = profilePicture;
    this.statusIconImageView = statusIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): nothing is attached, and layout parameters for
   * the root are left to whoever adds it to a container.
   */
  @NonNull
  public static AdapterItemInstantNotificationFriendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInstantNotificationFriendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false keeps the inflater from attaching. addView
    // below attaches only on request, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.adapter_item_instant_notification_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported. With both badgeImageView and
   * statusIconImageView missing, the search stops at badgeImageView and only that name appears in
   * the exception.
   */
  @NonNull
  public static AdapterItemInstantNotificationFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activeShadowLayout;
      LinearLayout activeShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeShadowLayout == null) {
        break missingId;
      }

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

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.statusIconImageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      return new AdapterItemInstantNotificationFriendBinding((ConstraintLayout) rootView,
          activeShadowLayout, agentNameTextView, badgeImageView, profilePicture,
          statusIconImageView);
    }
    // Reached only by a break, when id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
