/*
 * Inflates or wraps the physical-activity permission layout and exposes its seven required child
 * views as final fields. The inflate overloads create the tree and hand it to bind. bind finds
 * each child by id and constructs the binding only when none is missing. Otherwise it throws with
 * the resource name of the first absent id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentPhysicalActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView askForNotificationExplain;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final ImageView cityDecoImageView;

  @NonNull
  public final ShapeableImageView logoSmile;

  @NonNull
  public final ConstraintLayout notificationPermissionRequestLayout;

  @NonNull
  public final TextView physicalActivityPermissionRequestSubtitle;

  @NonNull
  public final TextView physicalActivityPermissionRequestTitle;

  /**
   * Private, so every instance comes from bind after all seven children have been found.
   */
  private FragmentPhysicalActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askForNotificationExplain, @NonNull BounceTextButton btnNext,
      @NonNull ImageView cityDecoImageView, @NonNull ShapeableImageView logoSmile,
      @NonNull ConstraintLayout notificationPermissionRequestLayout,
      @NonNull TextView physicalActivityPermissionRequestSubtitle,
      @NonNull TextView physicalActivityPermissionRequestTitle) {
    this.rootView = rootView;
    this.askForNotificationExplain = askForNotificationExplain;
    this.btnNext = btnNext;
    this.cityDecoImageView = cityDecoImageView;
    this.logoSmile = logoSmile;
    this.notificationPermissionRequestLayout = notificationPermissionRequestLayout;
    this.physicalActivityPermissionRequestSubtitle = physicalActivityPermissionRequestSubtitle;
    this.physicalActivityPermissionRequestTitle = physicalActivityPermissionRequestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhysicalActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params; the caller is left to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhysicalActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the inflated root itself; the parent only supplies
    // layout params, and adding to it happens below when requested.
    View root = inflater.inflate(R.layout.fragment_physical_activity_permission, parent, false);
    // Calls addView on parent directly, so a true flag with a null parent fails here before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhysicalActivityPermissionBinding bind(@NonNull View rootView) {
    // Each step stores its id here first, which lets the code after the block report the exact
    // view that was not found.
    int id;
    // Lookups follow field order and stop at the first null. If logoSmile is missing,
    // askForNotificationExplain, btnNext and cityDecoImageView are found, id stays at
    // R.id.logoSmile, and the three later views are never looked up.
    missingId: {
      id = R.id.askForNotificationExplain;
      TextView askForNotificationExplain = ViewBindings.findChildViewById(rootView, id);
      if (askForNotificationExplain == null) {
        break missingId;
      }

      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cityDecoImageView;
      ImageView cityDecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cityDecoImageView == null) {
        break missingId;
      }

      id = R.id.logoSmile;
      ShapeableImageView logoSmile = ViewBindings.findChildViewById(rootView, id);
      if (logoSmile == null) {
        break missingId;
      }

      // This ConstraintLayout is a child found by id, separate from the root, which is never
      // searched for and is only cast when the binding is built.
      id = R.id.notificationPermissionRequestLayout;
      ConstraintLayout notificationPermissionRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionRequestLayout == null) {
        break missingId;
      }

      id = R.id.physicalActivityPermissionRequestSubtitle;
      TextView physicalActivityPermissionRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (physicalActivityPermissionRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.physicalActivityPermissionRequestTitle;
      TextView physicalActivityPermissionRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (physicalActivityPermissionRequestTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // even though every child was found.
      return new FragmentPhysicalActivityPermissionBinding((ConstraintLayout) rootView,
          askForNotificationExplain, btnNext, cityDecoImageView, logoSmile,
          notificationPermissionRequestLayout, physicalActivityPermissionRequestSubtitle,
          physicalActivityPermissionRequestTitle);
    }
    // Runs only after a break, so id is always the first missing view's id and getResourceName can
    // turn it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
