/*
 * Binds the row that toggles all instant notifications: a plain View named lineView, a
 * SwitchCompat, a title text view and an inner ConstraintLayout called topPanel, all within a
 * ConstraintLayout root. inflate creates the layout and calls bind, which resolves the four
 * children by id in order. The binding is built only when all four are found. Callers then read
 * the switch and text through the public final fields.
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

public final class AdapterItemToggleAllInstantNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private AdapterItemToggleAllInstantNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineView, @NonNull SwitchCompat switchButton, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.switchButton = switchButton;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemToggleAllInstantNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemToggleAllInstantNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the parent only contributes layout parameters. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_toggle_all_instant_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemToggleAllInstantNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order is line_view, switch_button, title_text_view, top_panel. If only top_panel is absent,
    // three lookups succeed and id ends at R.id.top_panel for the message.
    missingId: {
      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_panel;
      // topPanel is a ConstraintLayout found beneath the root, distinct from rootView itself.
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a ConstraintLayout.
      return new AdapterItemToggleAllInstantNotificationBinding((ConstraintLayout) rootView,
          lineView, switchButton, titleTextView, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
