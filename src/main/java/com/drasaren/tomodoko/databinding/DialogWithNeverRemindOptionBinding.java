/*
 * Gives typed access to the views of the dialog_with_never_remind_option layout: title and body
 * text, a checkbox held in its own ConstraintLayout, and positive and negative BounceTextButtons.
 * Both inflate overloads create the layout and pass its root to bind. bind looks up the six
 * children by id and builds the holder only when every lookup succeeds; otherwise it throws,
 * naming the first id not found. A caller shows getRoot() and uses the public fields, which stay
 * tied to that one inflated tree.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * All fields are final and set once by the private constructor. Instances therefore come only from
 * inflate or bind, and they never point at a different view tree later.
 */
public final class DialogWithNeverRemindOptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive the root already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout neverRemindLayout;

  @NonNull
  public final TextView titleTextView;

  private DialogWithNeverRemindOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceTextButton btnNegative,
      @NonNull BounceTextButton btnPositive, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout neverRemindLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.checkBox = checkBox;
    this.neverRemindLayout = neverRemindLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithNeverRemindOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithNeverRemindOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params. The call also
    // returns the layout's own root rather than the parent, which bind needs. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.dialog_with_never_remind_option, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithNeverRemindOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      BounceTextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.neverRemindLayout;
      ConstraintLayout neverRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (neverRemindLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // this line throw ClassCastException.
      return new DialogWithNeverRemindOptionBinding((ConstraintLayout) rootView, bodyTextView,
          btnNegative, btnPositive, checkBox, neverRemindLayout, titleTextView);
    }
    // getResourceName maps the int id to its full name in package:type/entry form. For example, it
    // gives com.drasaren.tomodoko:id/checkBox when the checkbox is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
