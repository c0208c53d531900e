/*
 * Binds seven views of R.layout.dialog_why_show_device_setting_warning, below a ConstraintLayout
 * root, to public final fields. inflate builds the tree, attaches it to parent only on request,
 * and passes the root to bind. bind searches for each id in field order, breaks out at the first
 * one it cannot find, and otherwise makes a single constructor call, so any binding it returns has
 * every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogWhyShowDeviceSettingWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  /**
   * Only the view is held; this class sets no adapter or layout manager, so items appear only
   * after the caller supplies them.
   */
  @NonNull
  public final RecyclerView causesRecyclerView;

  @NonNull
  public final TextView reminderCausesTextView;

  @NonNull
  public final TextView reminderInfoTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogWhyShowDeviceSettingWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull RecyclerView causesRecyclerView,
      @NonNull TextView reminderCausesTextView, @NonNull TextView reminderInfoTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.causesRecyclerView = causesRecyclerView;
    this.reminderCausesTextView = reminderCausesTextView;
    this.reminderInfoTextView = reminderInfoTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhyShowDeviceSettingWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params from a parent; the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhyShowDeviceSettingWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds the inflater's layout params for the root even though attach is false; addView
    // below does the attaching, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_why_show_device_setting_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhyShowDeviceSettingWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnClose;
      // btnClose is a plain ImageView while both other buttons are BounceTextButton; the layout's
      // view at each id must be assignable to these types or the assignment throws
      // ClassCastException.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.causesRecyclerView;
      RecyclerView causesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (causesRecyclerView == null) {
        break missingId;
      }

      id = R.id.reminderCausesTextView;
      TextView reminderCausesTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderCausesTextView == null) {
        break missingId;
      }

      id = R.id.reminderInfoTextView;
      TextView reminderInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderInfoTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // btnNegative and btnPositive share a type, so swapping them in this call would compile yet
      // bind each field to the other button; order must follow the constructor.
      return new DialogWhyShowDeviceSettingWarningBinding((ConstraintLayout) rootView, btnClose,
          btnNegative, btnPositive, causesRecyclerView, reminderCausesTextView, reminderInfoTextView,
          titleTextView);
    }
    // Views are checked in field order, so with several missing the message names only the first,
    // for example "com.drasaren.tomodoko:id/btnClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
