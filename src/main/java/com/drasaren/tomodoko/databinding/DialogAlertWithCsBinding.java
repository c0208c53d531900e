/*
 * Binds the dialog_alert_with_cs layout to typed fields for its root and six children: title and
 * body text views, positive and negative bounce text buttons, a bounce image button and an inner
 * dialog layout. Both inflate overloads end in bind, which looks up the six children in a fixed
 * order. bind builds the binding only when all are found and otherwise throws naming the first
 * missing id.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogAlertWithCsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it references a view in the bound tree, so the binding is only valid
   * for that root.
   */
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceImageButton btnCustomerService;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  /**
   * A ConstraintLayout distinct from rootView, found by searching below the root, so dialog_layout
   * must be a descendant of it.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; instances come only from bind once all six views have been located.
   */
  private DialogAlertWithCsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceImageButton btnCustomerService,
      @NonNull BounceTextButton btnNegative, @NonNull BounceTextButton btnPositive,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnCustomerService = btnCustomerService;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogLayout = dialogLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the outer root handed to bind, not dialogLayout; this is the view to attach after an
   * unattached inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertWithCsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root keeps no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertWithCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides the root's layout params, while the false argument keeps the inflater from
    // attaching it.
    View root = inflater.inflate(R.layout.dialog_alert_with_cs, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertWithCsBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the throw below can report which id was not found.
    int id;
    // A null from any of the six lookups breaks to the error path; the return is reached only when
    // all succeed.
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      // Checked second, right after bodyTextView; a missing btn_customer_service is reported
      // before any later view is examined.
      id = R.id.btn_customer_service;
      BounceImageButton btnCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerService == null) {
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

      // dialog_layout is looked up among the root's descendants, so an id placed only on the root
      // itself would not match.
      id = R.id.dialog_layout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the outer root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogAlertWithCsBinding((ConstraintLayout) rootView, bodyTextView,
          btnCustomerService, btnNegative, btnPositive, dialogLayout, titleTextView);
    }
    // Example: body and the three buttons found but dialog_layout absent leaves id at
    // R.id.dialog_layout, so the message ends with ...:id/dialog_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
