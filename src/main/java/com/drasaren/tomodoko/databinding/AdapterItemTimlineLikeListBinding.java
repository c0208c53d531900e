/*
 * Binds one row of the timeline like list: a profile picture and a user name text view inside a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which finds profile_picture
 * first and then user_name_text_view. It builds the binding only when both exist, so its public
 * fields are never null.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemTimlineLikeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView userNameTextView;

  private AdapterItemTimlineLikeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfilePicture profilePicture, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimlineLikeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimlineLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only shapes the root's layout parameters. Adding the
    // root to the parent happens just below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_item_timline_like_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimlineLikeListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Should profile_picture be missing, the block exits right away with id at
    // R.id.profile_picture, and the user name view is never looked up.
    missingId: {
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new AdapterItemTimlineLikeListBinding((ConstraintLayout) rootView, profilePicture,
          userNameTextView);
    }
    // getResourceName yields package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
