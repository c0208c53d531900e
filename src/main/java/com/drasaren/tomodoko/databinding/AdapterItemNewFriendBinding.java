/*
 * Holds typed references to the three child views of the adapter_item_new_friend layout: a name
 * TextView, a badge ImageView and a ProfilePicture. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each id in turn. It either builds an instance with all
 * three views set, or throws a NullPointerException naming the first id it could not find.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemNewFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private AdapterItemNewFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull ImageView badgeImageView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.badgeImageView = badgeImageView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root rather than the parent; a given
    // parent still supplies layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_item_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNewFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor call and landing on the
    // error code below, with id still naming the missing view.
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

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      return new AdapterItemNewFriendBinding((ConstraintLayout) rootView, agentNameTextView,
          badgeImageView, profilePicture);
    }
    // Gives a readable name for the message; a missing badge view yields a message ending in
    // id/badgeImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
