/*
 * Binds the fragment_custom_personal_status layout: a title, a status text field with its
 * surrounding input layout, a length label, and cancel and confirm buttons. Inflation and binding
 * are separate steps. Both inflate overloads end in bind, which finds each of the six children by
 * id before the private constructor stores them with the root. bind throws on the first child it
 * cannot find, so a returned binding never holds a null view.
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

public final class FragmentCustomPersonalStatusBinding implements ViewBinding {
  /**
   * The root is private; getRoot is the only way out and returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCancel;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final TextInputEditText customStatusEditText;

  @NonNull
  public final TextInputLayout customStatusInputLayout;

  @NonNull
  public final TextView lengthTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentCustomPersonalStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCancel, @NonNull BounceTextButton btnConfirm,
      @NonNull TextInputEditText customStatusEditText,
      @NonNull TextInputLayout customStatusInputLayout, @NonNull TextView lengthTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.customStatusEditText = customStatusEditText;
    this.customStatusInputLayout = customStatusInputLayout;
    this.lengthTextView = lengthTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPersonalStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPersonalStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when a parent is given, then attaches with addView only on
    // request. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_custom_personal_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPersonalStatusBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path after the block knows which id was last tried.
    int id;
    // The labeled block makes every failed lookup jump to one shared throw. For example, if
    // customStatusInputLayout is absent, id is R.id.customStatusInputLayout at the break, and
    // lengthTextView and titleTextView are never looked up.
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

      // The edit text and its input layout are looked up under separate ids and are both required.
      id = R.id.customStatusEditText;
      TextInputEditText customStatusEditText = ViewBindings.findChildViewById(rootView, id);
      if (customStatusEditText == null) {
        break missingId;
      }

      id = R.id.customStatusInputLayout;
      TextInputLayout customStatusInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customStatusInputLayout == null) {
        break missingId;
      }

      id = R.id.lengthTextView;
      TextView lengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (lengthTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All six children are known to be non-null here. The cast requires the view passed to bind
      // to be a ConstraintLayout itself.
      return new FragmentCustomPersonalStatusBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, customStatusEditText, customStatusInputLayout, lengthTextView, titleTextView);
    }
    // The exception names the missing view's resource, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
