/*
 * Binds the fragment_contactor_permission layout: a ConstraintLayout root with three required
 * children. Inflation goes through the inflate overloads, which delegate to bind. bind resolves
 * each child by ID in order and constructs the binding only if all three are present. Otherwise it
 * throws a NullPointerException that names the first missing ID.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentContactorPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnRequirePermission;

  /**
   * This is typed as plain View, so any view class under this ID satisfies the lookup. Callers can
   * only use View methods on it unless they cast.
   */
  @NonNull
  public final View permissionBackground;

  @NonNull
  public final TextView permissionTitle;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private FragmentContactorPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnRequirePermission, @NonNull View permissionBackground,
      @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.btnRequirePermission = btnRequirePermission;
    this.permissionBackground = permissionBackground;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactorPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is responsible for attaching getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactorPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root, which is what bind must receive.
    // Attaching, if asked for, follows by hand.
    View root = inflater.inflate(R.layout.fragment_contactor_permission, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactorPermissionBinding bind(@NonNull View rootView) {
    // This records the ID being checked, so a failed lookup can be named after the block.
    int id;
    // The first missing view breaks out. For example, if only permissionTitle is absent, the first
    // two lookups pass and the exception names permissionTitle.
    missingId: {
      id = R.id.btnRequirePermission;
      BounceTextButton btnRequirePermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequirePermission == null) {
        break missingId;
      }

      id = R.id.permissionBackground;
      View permissionBackground = ViewBindings.findChildViewById(rootView, id);
      if (permissionBackground == null) {
        break missingId;
      }

      id = R.id.permissionTitle;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      return new FragmentContactorPermissionBinding((ConstraintLayout) rootView,
          btnRequirePermission, permissionBackground, permissionTitle);
    }
    // This converts the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
