/*
 * Gives typed access to the dialog_blocked_reminder layout, binding only a title text view and two
 * bounce buttons under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds the three children by ID and, if any one is missing, throws and names the absent ID.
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

public final class DialogBlockedReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final TextView titleTextView;

  private DialogBlockedReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNegative, @NonNull BounceTextButton btnPositive,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockedReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockedReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_blocked_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockedReminderBinding bind(@NonNull View rootView) {
    int id;
    // The order checked is negative button, positive button, title. The first lookup that returns
    // null breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.btn_negative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogBlockedReminderBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, titleTextView);
    }
    // getResourceName maps that ID to its full resource name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
