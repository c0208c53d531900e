/*
 * Wraps the inflated option-row layout, giving typed references to its ProfilePicture and title
 * TextView. inflate creates the layout and hands its root to bind; bind may also be called on a
 * root inflated elsewhere. bind checks each required child and throws a NullPointerException
 * naming the first one it cannot find, so every field of a built binding refers to a real view.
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

public final class AdapterItemAccountOptionPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public static AdapterItemAccountOptionPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAccountOptionPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand, so the call returns the layout's own root rather
    // than the parent, which is what bind expects. The parent still lets the inflater build
    // matching layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_item_account_option_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemAccountOptionPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfilePicture profilePicture, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AdapterItemAccountOptionPictureBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // A break out of this block skips the return and falls through to the throw below; reaching
    // the return means both children were found.
    missingId: {
      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new AdapterItemAccountOptionPictureBinding((ConstraintLayout) rootView, profilePicture,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
