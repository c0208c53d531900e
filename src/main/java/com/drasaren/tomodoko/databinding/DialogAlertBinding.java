/*
 * Binds the dialog_alert layout to typed fields for its root, a title and body text view, and
 * positive and negative bounce text buttons. Callers use either inflate overload or pass an
 * existing view to bind. bind finds each of the four children and builds the binding only if all
 * exist. Otherwise it throws with the name of the first missing id.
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

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to a view inside this one inflated tree, so a binding is valid only
   * for the root it was made from.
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
   * Private; bind is the single place that constructs it, after confirming all four views.
   */
  private DialogAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyTextView,
      @NonNull BounceTextButton btnNegative, @NonNull BounceTextButton btnPositive,
      @NonNull TextView titleTextView) {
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
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; adding it is left to the check below.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // Needs a non-null parent whenever true, as addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on failure, it identifies the view not found.
    int id;
    missingId: {
      // Lookup order is body, negative, positive, title; if all four were missing, only
      // bodyTextView would be named.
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

      // Casting assumes the layout's top view is a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new DialogAlertBinding((ConstraintLayout) rootView, bodyTextView, btnNegative,
          btnPositive, titleTextView);
    }
    // Example: body and both buttons found but titleTextView absent leaves id at
    // R.id.titleTextView, giving a message ending in ...:id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
