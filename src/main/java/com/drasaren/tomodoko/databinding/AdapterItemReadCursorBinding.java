/*
 * Binds the adapter_item_read_cursor layout: a ConstraintLayout root with a single ProfilePicture.
 * inflate creates the layout and passes the root to bind, which finds the picture or else throws a
 * NullPointerException naming R.id.profile_picture. The returned binding gives getRoot for placing
 * the item and profilePicture for its content.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemReadCursorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemReadCursorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemReadCursorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller decides which container getRoot goes into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemReadCursorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_read_cursor, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemReadCursorBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // This is the only view checked, so any failure here always reports profile_picture.
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another class throws a ClassCastException
      // here.
      return new AdapterItemReadCursorBinding((ConstraintLayout) rootView, profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
