/*
 * Binds the add-first-friend layout to eleven required child views in final fields: action and
 * input containers, a text input with its wrapping layout, an error text, a list, a title and
 * several buttons. inflate builds the tree from R.layout.fragment_add_first_friend and hands its
 * root to bind, which resolves the ids in the same order as the fields. bind either returns a
 * binding with every reference set or throws naming the first id it could not find, so a binding
 * never holds a null field.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SubmitButton;

public final class FragmentAddFirstFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonLayout;

  @NonNull
  public final BounceImageButton btnClearFocus;

  @NonNull
  public final SubmitButton btnConfirmInput;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final BounceTextButton btnSkip;

  @NonNull
  public final TextView findProfileErrorTextView;

  /**
   * Found by its own id beneath the root, separately from inputLayout, so bind does not depend on
   * how the two are nested.
   */
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final ConstraintLayout inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView sheetTitle;

  /**
   * Only bind calls this, after checking every argument, so no null check is repeated here.
   */
  private FragmentAddFirstFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonLayout, @NonNull BounceImageButton btnClearFocus,
      @NonNull SubmitButton btnConfirmInput, @NonNull BounceTextButton btnNext,
      @NonNull BounceTextButton btnSkip, @NonNull TextView findProfileErrorTextView,
      @NonNull TextInputEditText inputEditText, @NonNull ConstraintLayout inputField,
      @NonNull TextInputLayout inputLayout, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.btnClearFocus = btnClearFocus;
    this.btnConfirmInput = btnConfirmInput;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.findProfileErrorTextView = findProfileErrorTextView;
    this.inputEditText = inputEditText;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.recyclerView = recyclerView;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentAddFirstFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFirstFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than parent; the
    // explicit addView below covers attachToParent, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_first_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the return casts it, and must contain all eleven
   * ids.
   */
  @NonNull
  public static FragmentAddFirstFriendBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A failed lookup breaks here with id left at the failing id, skipping the return.
    missingId: {
      id = R.id.actionButtonLayout;
      ConstraintLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnClearFocus;
      BounceImageButton btnClearFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFocus == null) {
        break missingId;
      }

      id = R.id.btnConfirmInput;
      SubmitButton btnConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmInput == null) {
        break missingId;
      }

      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.findProfileErrorTextView;
      TextView findProfileErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (findProfileErrorTextView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputField;
      ConstraintLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // All eleven references are non-null at this point.
      return new FragmentAddFirstFriendBinding((ConstraintLayout) rootView, actionButtonLayout,
          btnClearFocus, btnConfirmInput, btnNext, btnSkip, findProfileErrorTextView, inputEditText,
          inputField, inputLayout, recyclerView, sheetTitle);
    }
    // For example, if every lookup through inputEditText succeeds but inputField is missing, id is
    // R.id.inputField and the message names that resource; later ids such as recyclerView are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a layout that lacks a view
    // fails at bind time rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
