/*
 * Binds the phone number verification layout, keeping its ConstraintLayout root and seven named
 * child views: a close image, a confirm button, a country code label, a loading panel, a
 * VerifyCodeEditText input and two enclosing layouts. inflate loads the layout resource and passes
 * its root to bind, which can also take a view inflated elsewhere. bind resolves each ID in order
 * and throws at the first missing one, so instances never hold null fields.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.login.VerifyCodeEditText;

/**
 * Only bind creates instances, so any instance a caller holds has all seven views.
 */
public final class FragmentVerifyPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnConfirmVerifyPhoneNumber;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final VerifyCodeEditText phoneNumberEditText;

  @NonNull
  public final ConstraintLayout phoneNumberInputBox;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  /**
   * Stores references that bind has already checked for null.
   */
  private FragmentVerifyPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnConfirmVerifyPhoneNumber,
      @NonNull TextView countryCode, @NonNull ConstraintLayout loadingPanel,
      @NonNull VerifyCodeEditText phoneNumberEditText, @NonNull ConstraintLayout phoneNumberInputBox,
      @NonNull TextInputLayout phoneNumberInputLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirmVerifyPhoneNumber = btnConfirmVerifyPhoneNumber;
    this.countryCode = countryCode;
    this.loadingPanel = loadingPanel;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberInputBox = phoneNumberInputBox;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches and always returns the layout root; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneNumberBinding bind(@NonNull View rootView) {
    // The last ID tried; the error path reads it after a break.
    int id;
    // Each failed lookup breaks out of this block; completing it always returns a new binding.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirmVerifyPhoneNumber;
      BounceTextButton btnConfirmVerifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmVerifyPhoneNumber == null) {
        break missingId;
      }

      id = R.id.countryCode;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      VerifyCodeEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputBox;
      ConstraintLayout phoneNumberInputBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputBox == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputLayout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentVerifyPhoneNumberBinding((ConstraintLayout) rootView, btnClose,
          btnConfirmVerifyPhoneNumber, countryCode, loadingPanel, phoneNumberEditText,
          phoneNumberInputBox, phoneNumberInputLayout);
    }
    // Example: if btnClose, btnConfirmVerifyPhoneNumber and countryCode are found but loadingPanel
    // is not, id holds R.id.loadingPanel and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; a partially bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
