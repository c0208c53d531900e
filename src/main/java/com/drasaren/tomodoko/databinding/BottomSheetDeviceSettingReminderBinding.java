/*
 * Gives typed access to the views of the device setting reminder bottom sheet: a ConstraintLayout
 * root with a close image, a settings button, a settings image, title and description texts, and a
 * drag bar. inflate creates the view tree from bottom_sheet_device_setting_reminder and hands it
 * to bind. bind looks up all six children in field order and builds the binding only when every
 * one is found.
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
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class BottomSheetDeviceSettingReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, while btnSetting is a BounceConstraintLayoutButton, so the two lookups
   * below cast to different types.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceConstraintLayoutButton btnSetting;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetDeviceSettingReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceConstraintLayoutButton btnSetting,
      @NonNull TextView descriptionTextView, @NonNull ImageView dragBar,
      @NonNull ImageView settingsImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.settingsImageView = settingsImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeviceSettingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeviceSettingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; the parent is still
    // used to create layout params from the root's attributes.
    View root = inflater.inflate(R.layout.bottom_sheet_device_setting_reminder, parent, false);
    if (attachToParent) {
      // Attaching here requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeviceSettingReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves the failing id behind. If btn_close is
      // missing, none of the five later lookups run.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      BounceConstraintLayoutButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.settings_image_view;
      ImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new BottomSheetDeviceSettingReminderBinding((ConstraintLayout) rootView, btnClose,
          btnSetting, descriptionTextView, dragBar, settingsImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
