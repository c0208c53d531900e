/*
 * Wraps the bff_check_box layout and exposes its button container and its check box as typed
 * fields. inflate builds the view tree and calls bind. bind requires both children before it
 * builds the binding, and otherwise throws with the missing id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

/**
 * An instance cannot change after it is built, and its fields point into the tree owned by
 * rootView.
 */
public final class BffCheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final CheckBox checkBox;

  private BffCheckBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout button, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BffCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BffCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params fit it. Attaching happens in the next step, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.bff_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BffCheckBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // The search looks below rootView, so an id placed on the root itself would not be found
      // here.
      ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This cast fails with ClassCastException when the layout root is not a ConstraintLayout.
      return new BffCheckBoxBinding((ConstraintLayout) rootView, button, checkBox);
    }
    // Example: if button is present but checkBox is absent, id still holds R.id.checkBox here, and
    // the message names checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
