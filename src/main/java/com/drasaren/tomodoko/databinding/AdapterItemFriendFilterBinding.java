/*
 * Gives typed access to the four child views of the adapter_item_friend_filter layout: a name
 * text, a BffCheckBox, a description text and a ProfilePicture. inflate builds the tree and hands
 * it to bind, which looks each view up and constructs the object only if none is missing;
 * otherwise it throws, naming the first absent id.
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
import com.drasaren.tomodoko.ui.component.BffCheckBox;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemFriendFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final BffCheckBox checkbox;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * Only bind calls this, after all four lookups have succeeded, so no field is ever null.
   */
  private AdapterItemFriendFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull BffCheckBox checkbox,
      @NonNull TextView descriptionTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.agentNameTextView = agentNameTextView;
    this.checkbox = checkbox;
    this.descriptionTextView = descriptionTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFriendFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFriendFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root pick up layout parameters
    // from that parent without being added; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.adapter_item_friend_filter, parent, false);
    // attachToParent may be true only when parent is non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFriendFilterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the missing view's id, for example
    // R.id.checkbox when only agentNameTextView was found.
    int id;
    missingId: {
      id = R.id.agentNameTextView;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // A view with this id that is not a BffCheckBox throws ClassCastException here rather than
      // reaching the null check.
      BffCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new AdapterItemFriendFilterBinding((ConstraintLayout) rootView, agentNameTextView,
          checkbox, descriptionTextView, profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the bare integer, goes into the message, so the failing view can be
    // identified from the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
