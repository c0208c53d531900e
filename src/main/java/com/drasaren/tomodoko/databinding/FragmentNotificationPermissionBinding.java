/*
 * Provides typed references to the views of the notification-permission layout: a request button,
 * a logo, a decorative image, a nested layout and three text views. inflate loads the layout
 * resource and delegates to bind. bind looks up seven required views by id, stopping at the first
 * one that is missing and throwing a NullPointerException that names it. When all seven are
 * present, bind passes them to the private constructor, which is the only place the final fields
 * are assigned. getRoot returns the top-level view, which must be a ConstraintLayout.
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

public final class FragmentNotificationPermissionBinding implements ViewBinding {
  /**
   * Set from the root passed to bind. The cast to ConstraintLayout in bind is what enforces the
   * top-level type rule.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView askForNotificationExplain;

  @NonNull
  public final BounceTextButton btnRequestNotificationPermission;

  @NonNull
  public final ImageView cityDecoImageView;

  @NonNull
  public final ShapeableImageView logoSmile;

  /**
   * A ConstraintLayout nested inside the root; it is a separate object from rootView and is found
   * by its own id.
   */
  @NonNull
  public final ConstraintLayout notificationPermissionRequestLayout;

  @NonNull
  public final TextView notificationPermissionRequestSubtitle;

  @NonNull
  public final TextView notificationPermissionRequestTitle;

  private FragmentNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askForNotificationExplain,
      @NonNull BounceTextButton btnRequestNotificationPermission,
      @NonNull ImageView cityDecoImageView, @NonNull ShapeableImageView logoSmile,
      @NonNull ConstraintLayout notificationPermissionRequestLayout,
      @NonNull TextView notificationPermissionRequestSubtitle,
      @NonNull TextView notificationPermissionRequestTitle) {
    this.rootView = rootView;
    this.askForNotificationExplain = askForNotificationExplain;
    this.btnRequestNotificationPermission = btnRequestNotificationPermission;
    this.cityDecoImageView = cityDecoImageView;
    this.logoSmile = logoSmile;
    this.notificationPermissionRequestLayout = notificationPermissionRequestLayout;
    this.notificationPermissionRequestSubtitle = notificationPermissionRequestSubtitle;
    this.notificationPermissionRequestTitle = notificationPermissionRequestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller decides later where to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to build layout params and is told not to attach; the
    // addView that follows does the attaching, so parent has to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null leaves this labeled block early, and the code below reports
    // the current value of id. Because ids are assigned in a fixed order, the reported view is the
    // first missing one. For example, if logoSmile and notificationPermissionRequestTitle are both
    // absent, only logoSmile is named.
    missingId: {
      id = R.id.askForNotificationExplain;
      TextView askForNotificationExplain = ViewBindings.findChildViewById(rootView, id);
      if (askForNotificationExplain == null) {
        break missingId;
      }

      id = R.id.btnRequestNotificationPermission;
      BounceTextButton btnRequestNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestNotificationPermission == null) {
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

      id = R.id.notificationPermissionRequestLayout;
      ConstraintLayout notificationPermissionRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionRequestLayout == null) {
        break missingId;
      }

      id = R.id.notificationPermissionRequestSubtitle;
      TextView notificationPermissionRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.notificationPermissionRequestTitle;
      TextView notificationPermissionRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionRequestTitle == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. Arguments follow the constructor's parameter
      // order, which matters for the three TextView parameters of the same type.
      return new FragmentNotificationPermissionBinding((ConstraintLayout) rootView,
          askForNotificationExplain, btnRequestNotificationPermission, cityDecoImageView, logoSmile,
          notificationPermissionRequestLayout, notificationPermissionRequestSubtitle,
          notificationPermissionRequestTitle);
    }
    // Turns the numeric id into its resource name so the failure can be traced to a layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
