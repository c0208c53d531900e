/*
 * Binds R.layout.dialog_white_close_button, whose ConstraintLayout root holds a text view, an
 * image button, a text button and a nested ConstraintLayout. inflate creates the views and
 * delegates to bind, which resolves the four ids below the root and either returns a fully
 * populated binding or throws a NullPointerException for the first id it cannot find.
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

public final class DialogWhiteCloseButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnPositive;

  /**
   * Inner ConstraintLayout found by id below the root; it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  private DialogWhiteCloseButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull BounceImageButton btnClose,
      @NonNull BounceTextButton btnPositive, @NonNull ConstraintLayout dialogLayout) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.dialogLayout = dialogLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhiteCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned by getRoot() is detached, and the caller is responsible for adding it to a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhiteCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater derive the root's layout params
    // from it; with attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_white_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhiteCloseButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      BounceTextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after the lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new DialogWhiteCloseButtonBinding((ConstraintLayout) rootView, bodyTextView, btnClose,
          btnPositive, dialogLayout);
    }
    // bodyTextView is checked first, so if it is absent the message reads
    // "com.drasaren.tomodoko:id/bodyTextView" whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
