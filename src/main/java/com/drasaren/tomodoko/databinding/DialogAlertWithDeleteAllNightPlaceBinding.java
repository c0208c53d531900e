/*
 * Binds the dialog_alert_with_delete_all_night_place layout to typed fields for its root, title
 * and body text views, an icon image view, and cancel and delete bounce text buttons. Callers use
 * either inflate overload or hand an existing view to bind. bind resolves the five children in a
 * set order. It returns a complete binding or throws naming the first missing id.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class DialogAlertWithDeleteAllNightPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields reference views under the bound root, so a binding is valid only for that inflated
   * tree.
   */
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceTextButton btnCancel;

  @NonNull
  public final BounceTextButton btnDelete;

  /**
   * Declared as a plain ImageView; the lookup in bind returns it typed that way without further
   * checks.
   */
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that only bind, after finding all five views, can create an instance.
   */
  private DialogAlertWithDeleteAllNightPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnCancel,
      @NonNull BounceTextButton btnDelete, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root given to bind; after inflating without attaching, this is the view to place
   * in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertWithDeleteAllNightPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertWithDeleteAllNightPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done below based on the flag.
    View root = inflater.inflate(R.layout.dialog_alert_with_delete_all_night_place, parent, false);
    // With this true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertWithDeleteAllNightPlaceBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the throw reads after a break.
    int id;
    // The first null lookup breaks to the throw, so only one missing view is ever reported.
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      BounceTextButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Checked after both buttons; if iconImageView is the only missing view, id stays at
      // R.id.iconImageView.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new DialogAlertWithDeleteAllNightPlaceBinding((ConstraintLayout) rootView, bodyTextView,
          btnCancel, btnDelete, iconImageView, titleTextView);
    }
    // Example: with btn_cancel and iconImageView both missing, the loop stops at btn_cancel, so
    // the message ends with ...:id/btn_cancel only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
