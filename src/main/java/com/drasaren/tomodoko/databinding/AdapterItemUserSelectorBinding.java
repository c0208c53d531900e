/*
 * Binds a user selector row: a profile picture, a name text view, a description text view and a
 * CheckBox in a ConstraintLayout root. Either inflate overload builds the layout and passes it to
 * bind; bind can also be handed a root inflated elsewhere. It looks the four children up by id and
 * builds the binding only when all exist. As a result, the public final fields are non-null for
 * the binding's lifetime.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemUserSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTextView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemUserSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTextView, @NonNull CheckBox checkbox,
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
  public static AdapterItemUserSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemUserSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand means parent only provides layout parameters.
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_user_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemUserSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Children are sought in the order agent_name_text_view, checkbox, description_text_view,
    // profile_picture. With the checkbox absent, id is R.id.checkbox at the break and the last two
    // are never searched.
    missingId: {
      id = R.id.agent_name_text_view;
      TextView agentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTextView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if bind receives a different
      // root type.
      return new AdapterItemUserSelectorBinding((ConstraintLayout) rootView, agentNameTextView,
          checkbox, descriptionTextView, profilePicture);
    }
    // The message carries the package:id/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
