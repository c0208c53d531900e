/*
 * Binds the dialog_alert_secondary layout to typed fields for its root, title and body text views,
 * and positive and negative bounce text buttons. Creation runs through bind whether the view was
 * just inflated or supplied by the caller. bind looks up the four children in order and throws,
 * naming the first missing id, if any lookup returns null.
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

public final class DialogAlertSecondaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields point at views within the bound root, so the binding only applies to that single
   * inflated tree.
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
   * Private so that an instance exists only after bind has found every required child.
   */
  private DialogAlertSecondaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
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
  public static DialogAlertSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing in the parent lets the root pick up matching layout params, while the false argument
    // prevents the inflater from attaching it.
    View root = inflater.inflate(R.layout.dialog_alert_secondary, parent, false);
    // A null parent with this flag set fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertSecondaryBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, which the error path reads after a break.
    int id;
    // Any null lookup jumps past the return to the throw, so later lookups are not attempted.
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

      // The root must be a ConstraintLayout for this cast; a different root type throws
      // ClassCastException.
      return new DialogAlertSecondaryBinding((ConstraintLayout) rootView, bodyTextView, btnNegative,
          btnPositive, titleTextView);
    }
    // Example: if btn_negative is missing, the loop stops there with id set to R.id.btn_negative,
    // and the message ends with ...:id/btn_negative even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
