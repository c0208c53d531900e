/*
 * Exposes the notificationTypeTextView and switchButton children of the
 * adapter_item_notification_option layout, whose root must be a ConstraintLayout. bind checks the
 * text view first, then the switch. It throws a NullPointerException naming the first id with no
 * match; otherwise it returns an instance holding both views.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemNotificationOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationTypeTextView;

  /**
   * No listener or state is set on the switch by the binding; the caller wires it up after bind.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private AdapterItemNotificationOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationTypeTextView, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.notificationTypeTextView = notificationTypeTextView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNotificationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNotificationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; attachToParent true then adds it to
    // parent by hand and needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_item_notification_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNotificationOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the text view is missing, the break happens before switchButton is looked up, so only
    // notificationTypeTextView is named even when both are absent.
    missingId: {
      id = R.id.notificationTypeTextView;
      TextView notificationTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTypeTextView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new AdapterItemNotificationOptionBinding((ConstraintLayout) rootView,
          notificationTypeTextView, switchButton);
    }
    // id still holds the value set just before the failed lookup, so the message names that exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
