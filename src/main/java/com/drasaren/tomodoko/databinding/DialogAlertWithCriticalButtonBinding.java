/*
 * Binds the dialog_alert_with_critical_button layout to typed fields for its root, a title and a
 * body text view, and positive and negative bounce text buttons. Both inflate overloads finish in
 * bind, which requires all four children and returns a fully populated binding. The first child
 * not found stops binding with an exception naming its id.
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

public final class DialogAlertWithCriticalButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field references a view below the root it was bound from, tying the binding to that one
   * view tree.
   */
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only path to an instance and all fields are guaranteed non-null.
   */
  private DialogAlertWithCriticalButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root given to bind; callers add it to a hierarchy when it was inflated without
   * attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertWithCriticalButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's XML layout params are not resolved and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertWithCriticalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root parent-based layout params; attaching is
    // handled below.
    View root = inflater.inflate(R.layout.dialog_alert_with_critical_button, parent, false);
    // True here with a null parent throws, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertWithCriticalButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being checked so the failure message can name it.
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      // Reached only after body and negative were found; a null here leaves id at
      // R.id.btn_positive for the error.
      id = R.id.btn_positive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogAlertWithCriticalButtonBinding((ConstraintLayout) rootView, bodyTextView,
          btnNegative, btnPositive, titleTextView);
    }
    // Example: only titleTextView missing means id is R.id.titleTextView and the message ends with
    // ...:id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
