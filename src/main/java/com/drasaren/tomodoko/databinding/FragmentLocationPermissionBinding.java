/*
 * Binds the location permission screen: a request button, a request layout with title and subtitle
 * text views, a question logo image, and two included panels exposed as their own bindings. bind
 * resolves the plain views first, then finds each include and passes it straight to that panel's
 * bind, so FragmentLocationPermissionAlwaysAllowBinding.bind checks the permanent-permission panel
 * completely before the why-required panel is even looked up. Callers reach panel children through
 * the nested bindings, e.g. permanentPermissionAskingPanel.stepIdx1. For the permanent panel,
 * getRoot of the nested binding returns the included view itself.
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

public final class FragmentLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnRequestLocationPermission;

  @NonNull
  public final ConstraintLayout locationPermissionRequestLayout;

  @NonNull
  public final TextView locationPermissionRequestSubtitle;

  @NonNull
  public final TextView locationPermissionRequestTitle;

  @NonNull
  public final ImageView logoQuestion;

  /**
   * A full FragmentLocationPermissionAlwaysAllowBinding over the included view; its bind casts
   * that view to ConstraintLayout, so the include's root must have that type.
   */
  @NonNull
  public final FragmentLocationPermissionAlwaysAllowBinding permanentPermissionAskingPanel;

  /**
   * Built by FragmentWhyLocationPermissionRequiredBinding.bind from the view found under
   * why_location_permission_required_panel, after the permanent panel has been bound.
   */
  @NonNull
  public final FragmentWhyLocationPermissionRequiredBinding whyLocationPermissionRequiredPanel;

  private FragmentLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnRequestLocationPermission,
      @NonNull ConstraintLayout locationPermissionRequestLayout,
      @NonNull TextView locationPermissionRequestSubtitle,
      @NonNull TextView locationPermissionRequestTitle, @NonNull ImageView logoQuestion,
      @NonNull FragmentLocationPermissionAlwaysAllowBinding permanentPermissionAskingPanel,
      @NonNull FragmentWhyLocationPermissionRequiredBinding whyLocationPermissionRequiredPanel) {
    this.rootView = rootView;
    this.btnRequestLocationPermission = btnRequestLocationPermission;
    this.locationPermissionRequestLayout = locationPermissionRequestLayout;
    this.locationPermissionRequestSubtitle = locationPermissionRequestSubtitle;
    this.locationPermissionRequestTitle = locationPermissionRequestTitle;
    this.logoQuestion = logoQuestion;
    this.permanentPermissionAskingPanel = permanentPermissionAskingPanel;
    this.whyLocationPermissionRequiredPanel = whyLocationPermissionRequiredPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is what bind gets; a non-null parent only
    // supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.fragment_location_permission, parent, false);
    // A null parent with attachToParent true reaches addView on null, so attaching callers must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_request_location_permission;
      BounceTextButton btnRequestLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestLocationPermission == null) {
        break missingId;
      }

      id = R.id.location_permission_request_layout;
      ConstraintLayout locationPermissionRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestLayout == null) {
        break missingId;
      }

      id = R.id.location_permission_request_subtitle;
      TextView locationPermissionRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.location_permission_request_title;
      TextView locationPermissionRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionRequestTitle == null) {
        break missingId;
      }

      id = R.id.logo_question;
      ImageView logoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (logoQuestion == null) {
        break missingId;
      }

      id = R.id.permanent_permission_asking_panel;
      // Looked up as a plain View because its structure is checked by the nested binding, not
      // here.
      View permanentPermissionAskingPanel = ViewBindings.findChildViewById(rootView, id);
      if (permanentPermissionAskingPanel == null) {
        break missingId;
      }
      // If a child inside the panel is missing, this nested bind throws with the inner ID, e.g.
      // step_idx_2, and the exception leaves this method directly; the break path and the outer
      // message are not used.
      FragmentLocationPermissionAlwaysAllowBinding binding_permanentPermissionAskingPanel = FragmentLocationPermissionAlwaysAllowBinding.bind(permanentPermissionAskingPanel);

      id = R.id.why_location_permission_required_panel;
      View whyLocationPermissionRequiredPanel = ViewBindings.findChildViewById(rootView, id);
      if (whyLocationPermissionRequiredPanel == null) {
        break missingId;
      }
      // Runs only after the permanent panel bound successfully, so a failure in both panels
      // reports the permanent panel's problem first.
      FragmentWhyLocationPermissionRequiredBinding binding_whyLocationPermissionRequiredPanel = FragmentWhyLocationPermissionRequiredBinding.bind(whyLocationPermissionRequiredPanel);

      // Every plain view and both nested bindings exist at this point; the root must still be a
      // ConstraintLayout for the cast to pass.
      return new FragmentLocationPermissionBinding((ConstraintLayout) rootView,
          btnRequestLocationPermission, locationPermissionRequestLayout,
          locationPermissionRequestSubtitle, locationPermissionRequestTitle, logoQuestion,
          binding_permanentPermissionAskingPanel, binding_whyLocationPermissionRequiredPanel);
    }
    // Reached only by a break in this method, so the ID named is always one of the seven outer
    // lookups, never an ID inside a panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
