/*
 * Binds the cluster friend list item layout to typed references for its four views: two images, a
 * name label and a ProfilePicture. The inflate overloads build the layout and send its root to
 * bind. bind looks up the four ids below the root in field order. It constructs the binding only
 * if every lookup succeeds, and otherwise throws with the first missing id's resource name. All
 * fields are final and set once.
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

public final class AdapterItemClusterFriendListBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout, which matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeShadowLayout;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * The private constructor receives the root and four views that bind has already null-checked,
   * so no field is ever null.
   */
  private AdapterItemClusterFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeShadowLayout, @NonNull ImageView badgeImageView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.activeShadowLayout = activeShadowLayout;
    this.badgeImageView = badgeImageView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemClusterFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemClusterFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false applies its layout params and still
    // returns the item root. A true attachToParent requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.adapter_item_cluster_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemClusterFriendListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Worked case: suppose name_textView is missing. The first two lookups succeed, id is left at
    // R.id.name_textView, and profile_picture is never looked up.
    missingId: {
      id = R.id.active_shadow_layout;
      ImageView activeShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeShadowLayout == null) {
        break missingId;
      }

      id = R.id.badge_imageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new AdapterItemClusterFriendListBinding((ConstraintLayout) rootView, activeShadowLayout,
          badgeImageView, nameTextView, profilePicture);
    }
    // getResourceName converts the int id to package:type/entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
