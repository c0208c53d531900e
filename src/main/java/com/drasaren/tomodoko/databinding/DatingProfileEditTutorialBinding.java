/*
 * Binds the dating_profile_edit_tutorial layout to two typed children, btnSave and handImageView,
 * plus its ConstraintLayout root. inflate produces the tree and passes its root to bind, which
 * either returns a complete binding or throws NullPointerException naming the first child not
 * found.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class DatingProfileEditTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView handImageView;

  private DatingProfileEditTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSave, @NonNull ImageView handImageView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.handImageView = handImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingProfileEditTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the returned root stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingProfileEditTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the result the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.dating_profile_edit_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingProfileEditTutorialBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // If btnSave is missing, the break happens while id still equals the btnSave id, so
    // handImageView is not checked and the message names btnSave.
    missingId: {
      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      return new DatingProfileEditTutorialBinding((ConstraintLayout) rootView, btnSave,
          handImageView);
    }
    // Converts the numeric id into its package-qualified resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
