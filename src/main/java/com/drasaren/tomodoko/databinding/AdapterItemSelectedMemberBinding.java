/*
 * Binds the selected-member item layout's remove button, name text and ProfilePicture to fields.
 * inflate builds R.layout.adapter_item_selected_member and hands the root to bind, which finds all
 * three views or throws. Because the constructor is private and called only after those checks, no
 * field of a binding is ever null.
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

public final class AdapterItemSelectedMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemSelectedMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRemove, @NonNull TextView nameTextView,
      @NonNull ProfilePicture profilePicture) {
    // Each reference is stored once; later reads return these same view instances.
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSelectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.adapter_item_selected_member, parent, false);
    // A parent is required when attachToParent is true; a null one fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemSelectedMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of lookups decides which ID is named: btnRemove, then nameTextView, then
    // profilePicture.
    missingId: {
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // Besides being present, the view under this ID must be a ProfilePicture; otherwise the
      // unchecked generic result throws a ClassCastException at this assignment.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded.
      return new AdapterItemSelectedMemberBinding((ConstraintLayout) rootView, btnRemove,
          nameTextView, profilePicture);
    }
    // For example, a layout lacking nameTextView but holding btnRemove reports a name of the form
    // package:id/nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
