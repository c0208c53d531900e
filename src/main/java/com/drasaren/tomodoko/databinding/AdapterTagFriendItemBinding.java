/*
 * Binds the tag friend item layout, whose root is a LinearLayout, to its avatar, an inner
 * ConstraintLayout and two TextViews. bind looks up the four children by id in order and throws a
 * NullPointerException naming the first absent id; the inflate overloads create the tree and
 * delegate to bind. The public field named rootView is the inner root_view ConstraintLayout, not
 * the binding root. The binding root is held in rootLayout and returned by getRoot.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterTagFriendItemBinding implements ViewBinding {
  /**
   * Named rootLayout because the name rootView is taken by the public field for the inner
   * ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * A child found by the id root_view inside the LinearLayout. Code that needs the top-level view
   * must use getRoot instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView userNameView;

  private AdapterTagFriendItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull ProfilePicture profilePicture, @NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView userNameView) {
    this.rootLayout = rootLayout;
    this.profilePicture = profilePicture;
    this.rootView = rootView;
    this.titleView = titleView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterTagFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.adapter_tag_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagFriendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar is found under imageview_avatar and must be a ProfilePicture, or the assignment
      // throws a ClassCastException.
      id = R.id.imageview_avatar;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this local apart from the rootView parameter, which is still
      // needed for the remaining lookups and for the root cast.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.textview_username;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The parameter rootView becomes the LinearLayout root, and rootView_ becomes the public
      // rootView field.
      return new AdapterTagFriendItemBinding((LinearLayout) rootView, profilePicture, rootView_,
          titleView, userNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
