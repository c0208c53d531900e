/*
 * Inflates a layout with a ConstraintLayout root and holds its count TextView and profile picture
 * in final fields. bind looks the two ids up in that order and returns the holder, or throws
 * naming the first absent id.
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

public final class AdapterItemPopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  private AdapterItemPopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent's layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_pops, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // Reached only after countTextView was found, so a layout lacking both views reports
      // countTextView.
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      return new AdapterItemPopsBinding((ConstraintLayout) rootView, countTextView,
          profilePicture);
    }
    // Reached only by a break from the block above; id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
