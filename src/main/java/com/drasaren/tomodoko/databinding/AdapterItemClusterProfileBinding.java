/*
 * Binds the cluster profile item layout to a name text view and a ProfilePicture. inflate builds
 * the layout, and bind looks up name_textView and then profile_picture below the root. It returns
 * a binding when both exist, and otherwise throws with the first missing id's resource name.
 * Lookups are scoped to the root passed in, so other layouts that reuse these ids do not
 * interfere.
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

public final class AdapterItemClusterProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemClusterProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemClusterProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemClusterProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachment is explicit. It must therefore be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_cluster_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemClusterProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Worked case: suppose name_textView is present but profile_picture is absent. id is then
      // R.id.profile_picture when the block breaks.
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterItemClusterProfileBinding((ConstraintLayout) rootView, nameTextView,
          profilePicture);
    }
    // getResourceName renders the failing id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
