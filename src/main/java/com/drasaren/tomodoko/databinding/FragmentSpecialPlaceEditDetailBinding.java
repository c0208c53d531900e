/*
 * Exposes eleven views of the fragment_special_place_edit_detail layout through final typed
 * fields, including two TextInputLayouts, a SubmitButton and several text and image views. The
 * inflate overloads create the views and defer to bind. bind finds each id in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing view ends bind with an
 * exception carrying that view's resource name, and the root must be a ConstraintLayout for the
 * final cast to pass.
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

import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.SubmitButton;

/**
 * Instances are created only inside bind, so every field in a returned binding refers to a view
 * that was found.
 */
public final class FragmentSpecialPlaceEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout addressInputLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SubmitButton btnConfirm;

  @NonNull
  public final TextView invalidAddressTextView;

  @NonNull
  public final TextView nameLengthTextView;

  @NonNull
  public final ImageView placeIconImageView;

  @NonNull
  public final TextInputLayout placeNameInputLayout;

  @NonNull
  public final ConstraintLayout placeNameLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentSpecialPlaceEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout addressInputLayout, @NonNull ConstraintLayout addressLayout,
      @NonNull ImageView btnBack, @NonNull SubmitButton btnConfirm,
      @NonNull TextView invalidAddressTextView, @NonNull TextView nameLengthTextView,
      @NonNull ImageView placeIconImageView, @NonNull TextInputLayout placeNameInputLayout,
      @NonNull ConstraintLayout placeNameLayout, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.addressInputLayout = addressInputLayout;
    this.addressLayout = addressLayout;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.invalidAddressTextView = invalidAddressTextView;
    this.nameLengthTextView = nameLengthTextView;
    this.placeIconImageView = placeIconImageView;
    this.placeNameInputLayout = placeNameInputLayout;
    this.placeNameLayout = placeNameLayout;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPlaceEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attaching; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPlaceEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params while attachToRoot false
    // keeps the layout's root as the return value; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_place_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPlaceEditDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out at once. For example, if
    // btnConfirm is missing, addressInputLayout, addressLayout and btnBack are found, id becomes
    // R.id.btnConfirm, and the seven later lookups never run.
    missingId: {
      id = R.id.addressInputLayout;
      // Held as a TextInputLayout; no separate field is bound for an edit text inside it, so text
      // is reached through this layout, for instance via getEditText().
      TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      SubmitButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.invalidAddressTextView;
      TextView invalidAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (invalidAddressTextView == null) {
        break missingId;
      }

      id = R.id.nameLengthTextView;
      TextView nameLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameLengthTextView == null) {
        break missingId;
      }

      id = R.id.placeIconImageView;
      ImageView placeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeIconImageView == null) {
        break missingId;
      }

      id = R.id.placeNameInputLayout;
      TextInputLayout placeNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeNameInputLayout == null) {
        break missingId;
      }

      id = R.id.placeNameLayout;
      ConstraintLayout placeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeNameLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the cast requires the layout's top element to
      // be a ConstraintLayout.
      return new FragmentSpecialPlaceEditDetailBinding((ConstraintLayout) rootView,
          addressInputLayout, addressLayout, btnBack, btnConfirm, invalidAddressTextView,
          nameLengthTextView, placeIconImageView, placeNameInputLayout, placeNameLayout, titleTextView,
          topPanel);
    }
    // The failed id is turned back into its resource name so the exception message identifies the
    // view, such as one ending in id/btnConfirm in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
