/*
 * Exposes the notification type text view of the adapter_item_local_notification_option layout.
 * The view is found once in bind and kept in a final field, so later reads need no further tree
 * searches. bind throws rather than return a holder with a null field.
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

public final class AdapterItemLocalNotificationOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationTypeTextView;

  private AdapterItemLocalNotificationOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationTypeTextView) {
    this.rootView = rootView;
    this.notificationTypeTextView = notificationTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLocalNotificationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent-supplied layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLocalNotificationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_local_notification_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLocalNotificationOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationTypeTextView;
      // The result is null when no child carries this id, which sends control to the break below.
      TextView notificationTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTypeTextView == null) {
        break missingId;
      }

      return new AdapterItemLocalNotificationOptionBinding((ConstraintLayout) rootView,
          notificationTypeTextView);
    }
    // The message joins a fixed prefix and the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
