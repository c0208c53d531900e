/*
 * Binds the six child views of the fragment_edit_name layout to non-null fields: a name input with
 * its layout and title, confirm and cancel buttons, and a loading panel. Inflating always ends in
 * bind, which checks each id in order, stops at the first missing one and throws with its resource
 * name. The private constructor runs only after every check passes.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Works like FragmentEditMarkBinding: the fields are set once in the constructor, and getRoot
 * returns the cast root.
 */
public final class FragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCancel;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ConstraintLayout loadingPanel;

  /**
   * The editable text field and the input layout are bound under separate ids, and bind requires
   * both.
   */
  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextView nameTitle;

  private FragmentEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCancel, @NonNull BounceTextButton btnConfirm,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextInputEditText nameEditText,
      @NonNull TextInputLayout nameInputLayout, @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.loadingPanel = loadingPanel;
    this.nameEditText = nameEditText;
    this.nameInputLayout = nameInputLayout;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding's inflate, the parent only lends layout parameters here. Calling
    // with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. With both btnCancel and btnConfirm absent, only
    // btnCancel is reported, because it is checked first.
    missingId: {
      id = R.id.btnCancel;
      BounceTextButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all six lookups succeed.
      return new FragmentEditNameBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          loadingPanel, nameEditText, nameInputLayout, nameTitle);
    }
    // The name is reported as "package:type/entry", for example
    // "com.drasaren.tomodoko:id/nameTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
