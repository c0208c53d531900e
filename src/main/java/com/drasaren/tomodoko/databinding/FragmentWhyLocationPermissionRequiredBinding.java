/*
 * Binds the fragment_why_location_permission_required layout: a root ConstraintLayout with a
 * BounceTextButton, three text views and one image view. inflate expands the layout and calls
 * bind. bind searches the root's descendants for each of the five IDs and returns a holder only if
 * every one exists. Otherwise it throws a NullPointerException naming the first ID it could not
 * find.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentWhyLocationPermissionRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnRequestLocationPermission;

  @NonNull
  public final TextView locationPermissionRequestSubtitle;

  @NonNull
  public final TextView locationPermissionRequestSubtitle2;

  @NonNull
  public final TextView locationPermissionRequestTitle;

  @NonNull
  public final ImageView logoQuestion;

  /**
   * Private, so bind is the sole caller, and each argument it receives has already been checked
   * against null.
   */
  private FragmentWhyLocationPermissionRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnRequestLocationPermission,
      @NonNull TextView locationPermissionRequestSubtitle,
      @NonNull TextView locationPermissionRequestSubtitle2,
      @NonNull TextView locationPermissionRequestTitle, @NonNull ImageView logoQuestion) {
    this.rootView = rootView;
    this.btnRequestLocationPermission = btnRequestLocationPermission;
    this.locationPermissionRequestSubtitle = locationPermissionRequestSubtitle;
    this.locationPermissionRequestSubtitle2 = locationPermissionRequestSubtitle2;
    this.locationPermissionRequestTitle = locationPermissionRequestTitle;
    this.logoQuestion = logoQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout params.
   */
  @NonNull
  public static FragmentWhyLocationPermissionRequiredBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether addView runs afterwards; inflation itself never attaches.
   * Passing true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentWhyLocationPermissionRequiredBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_why_location_permission_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws even though the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Lookups run in field order and end at the first failure. Example: with
   * btnRequestLocationPermission and locationPermissionRequestSubtitle present but
   * locationPermissionRequestSubtitle2 absent, id is left as
   * R.id.locationPermissionRequestSubtitle2. The error names it, and the title and logo are never
   * searched.
   */
  @NonNull
  public static FragmentWhyLocationPermissionRequiredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Falling through every check reaches the return. Any break skips it and goes to the throw
    // after the block.
    missingId: {
      // id is set ahead of the lookup so the failure path can report which view was missing.
      id = R.id.btnRequestLocationPermission;
      BounceTextButton btnRequestLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestLocationPermission == null) {
        break missingId;
      }

      id = R.id.locationPermissionRequestSubtitle;
      TextView locationPermissionRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.locationPermissionRequestSubtitle2;
      TextView locationPermissionRequestSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestSubtitle2 == null) {
        break missingId;
      }

      id = R.id.locationPermissionRequestTitle;
      TextView locationPermissionRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestTitle == null) {
        break missingId;
      }

      id = R.id.logoQuestion;
      ImageView logoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (logoQuestion == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentWhyLocationPermissionRequiredBinding((ConstraintLayout) rootView,
          btnRequestLocationPermission, locationPermissionRequestSubtitle,
          locationPermissionRequestSubtitle2, locationPermissionRequestTitle, logoQuestion);
    }
    // getResourceName gives the package:type/entry form of the ID, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
