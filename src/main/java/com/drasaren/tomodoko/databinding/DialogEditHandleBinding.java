/*
 * Wraps the dialog_edit_handle layout so callers can reach its two bounce buttons, a
 * TextInputLayout, a TextInputEditText and two text views without searching the tree themselves.
 * Construction goes through inflate, which builds the views, and then bind, which finds all six by
 * ID and will not build a partial binding. The fields are final, so an instance keeps the same
 * view objects for its whole life.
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

public final class DialogEditHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNegative;

  @NonNull
  public final BounceTextButton btnPositive;

  @NonNull
  public final TextInputEditText handleEditText;

  /**
   * bind looks up this layout and handleEditText each directly from the root, so neither reference
   * is reached through the other.
   */
  @NonNull
  public final TextInputLayout handleInputLayout;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final TextView invalidFormatTag;

  private DialogEditHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNegative, @NonNull BounceTextButton btnPositive,
      @NonNull TextInputEditText handleEditText, @NonNull TextInputLayout handleInputLayout,
      @NonNull TextView instructionTextView, @NonNull TextView invalidFormatTag) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.handleEditText = handleEditText;
    this.handleInputLayout = handleInputLayout;
    this.instructionTextView = instructionTextView;
    this.invalidFormatTag = invalidFormatTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams from that parent.
    // Attachment happens only through the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditHandleBinding bind(@NonNull View rootView) {
    int id;
    // The order checked is negative, positive, edit text, input layout, instruction, invalid tag.
    // id is updated before every lookup, so after a break it still names the view that failed.
    missingId: {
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

      id = R.id.handle_edit_text;
      TextInputEditText handleEditText = ViewBindings.findChildViewById(rootView, id);
      if (handleEditText == null) {
        break missingId;
      }

      id = R.id.handle_input_layout;
      TextInputLayout handleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleInputLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text_view;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.invalid_format_tag;
      TextView invalidFormatTag = ViewBindings.findChildViewById(rootView, id);
      if (invalidFormatTag == null) {
        break missingId;
      }

      // Reached only once all six views are non-null. The root is cast to ConstraintLayout, so any
      // other root type throws ClassCastException.
      return new DialogEditHandleBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          handleEditText, handleInputLayout, instructionTextView, invalidFormatTag);
    }
    // Example: if the two buttons were found but handle_edit_text is absent, id is
    // R.id.handle_edit_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
