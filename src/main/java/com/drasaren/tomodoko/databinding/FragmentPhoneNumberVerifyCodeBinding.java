/*
 * Inflates or wraps the phone-number verification-code layout and exposes its fourteen required
 * child views as final fields. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id and only then calls the private constructor, so every instance
 * holds non-null references to all of them. A layout that lacks one of those ids makes bind throw
 * rather than return a partial binding.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.StrokeTextView;

public final class FragmentPhoneNumberVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BounceTextButton btnVerifyCode;

  @NonNull
  public final LinearLayout codeDigits;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextView phoneNumberReminderTextView;

  @NonNull
  public final TextView resendVerifyCodeTextView;

  @NonNull
  public final StrokeTextView sentMessage;

  /**
   * The six digit inputs are separate fields, so code that walks the whole entry must name each
   * one from 0 to 5; bind looks them up in that ascending order.
   */
  @NonNull
  public final TextInputLayout verifyCodeDigit0;

  @NonNull
  public final TextInputLayout verifyCodeDigit1;

  @NonNull
  public final TextInputLayout verifyCodeDigit2;

  @NonNull
  public final TextInputLayout verifyCodeDigit3;

  @NonNull
  public final TextInputLayout verifyCodeDigit4;

  @NonNull
  public final TextInputLayout verifyCodeDigit5;

  /**
   * Private, so bind is the only way to get an instance, and it reaches this constructor only
   * after all fourteen lookups have returned non-null.
   */
  private FragmentPhoneNumberVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull BounceTextButton btnVerifyCode,
      @NonNull LinearLayout codeDigits, @NonNull TextView countDownTextView,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextView phoneNumberReminderTextView,
      @NonNull TextView resendVerifyCodeTextView, @NonNull StrokeTextView sentMessage,
      @NonNull TextInputLayout verifyCodeDigit0, @NonNull TextInputLayout verifyCodeDigit1,
      @NonNull TextInputLayout verifyCodeDigit2, @NonNull TextInputLayout verifyCodeDigit3,
      @NonNull TextInputLayout verifyCodeDigit4, @NonNull TextInputLayout verifyCodeDigit5) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnVerifyCode = btnVerifyCode;
    this.codeDigits = codeDigits;
    this.countDownTextView = countDownTextView;
    this.loadingPanel = loadingPanel;
    this.phoneNumberReminderTextView = phoneNumberReminderTextView;
    this.resendVerifyCodeTextView = resendVerifyCodeTextView;
    this.sentMessage = sentMessage;
    this.verifyCodeDigit0 = verifyCodeDigit0;
    this.verifyCodeDigit1 = verifyCodeDigit1;
    this.verifyCodeDigit2 = verifyCodeDigit2;
    this.verifyCodeDigit3 = verifyCodeDigit3;
    this.verifyCodeDigit4 = verifyCodeDigit4;
    this.verifyCodeDigit5 = verifyCodeDigit5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false so the call returns the layout's own root rather than the parent; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_phone_number_verify_code, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberVerifyCodeBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it still holds the id whose lookup came back
    // null.
    int id;
    // Lookups run in field order and stop at the first miss; the block is left only by break,
    // because a full match returns from inside it. If countDownTextView is absent, the first three
    // lookups succeed, id becomes R.id.countDownTextView, the check breaks, and the ten later
    // views are never searched.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the views below rootView and gives null when none carries the
      // id.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnVerifyCode;
      BounceTextButton btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.codeDigits;
      LinearLayout codeDigits = ViewBindings.findChildViewById(rootView, id);
      if (codeDigits == null) {
        break missingId;
      }

      id = R.id.countDownTextView;
      TextView countDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTextView == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.phoneNumberReminderTextView;
      TextView phoneNumberReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberReminderTextView == null) {
        break missingId;
      }

      id = R.id.resendVerifyCodeTextView;
      TextView resendVerifyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendVerifyCodeTextView == null) {
        break missingId;
      }

      id = R.id.sentMessage;
      StrokeTextView sentMessage = ViewBindings.findChildViewById(rootView, id);
      if (sentMessage == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit0;
      TextInputLayout verifyCodeDigit0 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit0 == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit1;
      TextInputLayout verifyCodeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit1 == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit2;
      TextInputLayout verifyCodeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit2 == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit3;
      TextInputLayout verifyCodeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit3 == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit4;
      TextInputLayout verifyCodeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit4 == null) {
        break missingId;
      }

      id = R.id.verifyCodeDigit5;
      TextInputLayout verifyCodeDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit5 == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has passed.
      return new FragmentPhoneNumberVerifyCodeBinding((ConstraintLayout) rootView, btnClose,
          btnVerifyCode, codeDigits, countDownTextView, loadingPanel, phoneNumberReminderTextView,
          resendVerifyCodeTextView, sentMessage, verifyCodeDigit0, verifyCodeDigit1,
          verifyCodeDigit2, verifyCodeDigit3, verifyCodeDigit4, verifyCodeDigit5);
    }
    // Converts the numeric id to its full resource name, for example
    // com.drasaren.tomodoko:id/btnClose, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null return, so no caller
    // ever holds a binding with an absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
