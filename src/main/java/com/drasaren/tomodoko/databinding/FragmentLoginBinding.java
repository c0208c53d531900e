/*
 * Holds typed references to twenty-six named views of the fragment_login layout and to its
 * ConstraintLayout root, so callers never repeat id lookups. Both inflate overloads inflate the
 * layout and pass the new root to bind, and bind can also be called on a view tree inflated
 * elsewhere. bind looks up every required view in a fixed order, then either builds the object
 * through the private constructor or throws, naming the first id it could not find. The fields are
 * final, so one instance always points at the same views, and getRoot hands back the root for the
 * caller to attach or return.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.drasaren.tomodoko.ui.component.StrokeTextView;

/**
 * Every public field is non-null for the life of an instance, because bind returns only after all
 * twenty-six lookups succeed. Callers can therefore use any field without a null check.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the narrower ConstraintLayout
   * type instead of View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnCancelFastLogin;

  @NonNull
  public final BounceTextButton btnConfirmEmail;

  @NonNull
  public final BounceTextButton btnFastLogin;

  @NonNull
  public final BounceTextButton btnVerifyCode;

  @NonNull
  public final LinearLayout codeDigits;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final ConstraintLayout emailInputBox;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final StrokeTextView emailInputTitle;

  @NonNull
  public final TextView emailReminderTextView;

  @NonNull
  public final ConstraintLayout emailRequestLayout;

  @NonNull
  public final StrokeTextView emailSentTo;

  @NonNull
  public final StrokeTextView fastLoginAccountInfo;

  @NonNull
  public final ConstraintLayout fastLoginOptions;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextView noReceiveVerifyCodeTextView;

  @NonNull
  public final TextView resendVerifyCodeTextView;

  @NonNull
  public final ConstraintLayout verificationLayout;

  /**
   * The six digit inputs are held as separate fields, not as an array, so code that loops over
   * them must list verifyCodeDigit0 to verifyCodeDigit5 by name in that order.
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

  @NonNull
  public final TextView wrongEmailFormatTag;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has been found. The constructor itself does no checking.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnCancelFastLogin, @NonNull BounceTextButton btnConfirmEmail,
      @NonNull BounceTextButton btnFastLogin, @NonNull BounceTextButton btnVerifyCode,
      @NonNull LinearLayout codeDigits, @NonNull TextView countDownTextView,
      @NonNull TextInputEditText emailEditText, @NonNull ConstraintLayout emailInputBox,
      @NonNull TextInputLayout emailInputLayout, @NonNull StrokeTextView emailInputTitle,
      @NonNull TextView emailReminderTextView, @NonNull ConstraintLayout emailRequestLayout,
      @NonNull StrokeTextView emailSentTo, @NonNull StrokeTextView fastLoginAccountInfo,
      @NonNull ConstraintLayout fastLoginOptions, @NonNull ConstraintLayout loadingPanel,
      @NonNull TextView noReceiveVerifyCodeTextView, @NonNull TextView resendVerifyCodeTextView,
      @NonNull ConstraintLayout verificationLayout, @NonNull TextInputLayout verifyCodeDigit0,
      @NonNull TextInputLayout verifyCodeDigit1, @NonNull TextInputLayout verifyCodeDigit2,
      @NonNull TextInputLayout verifyCodeDigit3, @NonNull TextInputLayout verifyCodeDigit4,
      @NonNull TextInputLayout verifyCodeDigit5, @NonNull TextView wrongEmailFormatTag) {
    this.rootView = rootView;
    this.btnCancelFastLogin = btnCancelFastLogin;
    this.btnConfirmEmail = btnConfirmEmail;
    this.btnFastLogin = btnFastLogin;
    this.btnVerifyCode = btnVerifyCode;
    this.codeDigits = codeDigits;
    this.countDownTextView = countDownTextView;
    this.emailEditText = emailEditText;
    this.emailInputBox = emailInputBox;
    this.emailInputLayout = emailInputLayout;
    this.emailInputTitle = emailInputTitle;
    this.emailReminderTextView = emailReminderTextView;
    this.emailRequestLayout = emailRequestLayout;
    this.emailSentTo = emailSentTo;
    this.fastLoginAccountInfo = fastLoginAccountInfo;
    this.fastLoginOptions = fastLoginOptions;
    this.loadingPanel = loadingPanel;
    this.noReceiveVerifyCodeTextView = noReceiveVerifyCodeTextView;
    this.resendVerifyCodeTextView = resendVerifyCodeTextView;
    this.verificationLayout = verificationLayout;
    this.verifyCodeDigit0 = verifyCodeDigit0;
    this.verifyCodeDigit1 = verifyCodeDigit1;
    this.verifyCodeDigit2 = verifyCodeDigit2;
    this.verifyCodeDigit3 = verifyCodeDigit3;
    this.verifyCodeDigit4 = verifyCodeDigit4;
    this.verifyCodeDigit5 = verifyCodeDigit5;
    this.wrongEmailFormatTag = wrongEmailFormatTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false gives a root with no parent, so the caller
    // must add it to a container or return it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit that parent; attaching is
    // always refused here and done by hand below. This makes the view the inflater returns always
    // the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The newly inflated root goes through the same lookups as an externally supplied view, so a
    // layout missing an id fails here as well.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still holding the id that was just tried.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // btnCancelFastLogin is found but btnConfirmEmail and btnFastLogin are both absent, the
      // block exits with id equal to R.id.btnConfirmEmail, and only that name appears in the
      // message.
      id = R.id.btnCancelFastLogin;
      BounceTextButton btnCancelFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFastLogin == null) {
        break missingId;
      }

      id = R.id.btnConfirmEmail;
      BounceTextButton btnConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmEmail == null) {
        break missingId;
      }

      id = R.id.btnFastLogin;
      BounceTextButton btnFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFastLogin == null) {
        break missingId;
      }

      id = R.id.btnVerifyCode;
      BounceTextButton btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.code_digits;
      LinearLayout codeDigits = ViewBindings.findChildViewById(rootView, id);
      if (codeDigits == null) {
        break missingId;
      }

      id = R.id.count_down_text_view;
      TextView countDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTextView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputBox;
      ConstraintLayout emailInputBox = ViewBindings.findChildViewById(rootView, id);
      if (emailInputBox == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_input_title;
      StrokeTextView emailInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailInputTitle == null) {
        break missingId;
      }

      id = R.id.email_reminder_text_view;
      TextView emailReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailReminderTextView == null) {
        break missingId;
      }

      id = R.id.email_request_layout;
      ConstraintLayout emailRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailRequestLayout == null) {
        break missingId;
      }

      id = R.id.email_sent_to;
      StrokeTextView emailSentTo = ViewBindings.findChildViewById(rootView, id);
      if (emailSentTo == null) {
        break missingId;
      }

      id = R.id.fast_login_account_info;
      StrokeTextView fastLoginAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (fastLoginAccountInfo == null) {
        break missingId;
      }

      id = R.id.fast_login_options;
      ConstraintLayout fastLoginOptions = ViewBindings.findChildViewById(rootView, id);
      if (fastLoginOptions == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.no_receive_verify_code_text_view;
      TextView noReceiveVerifyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noReceiveVerifyCodeTextView == null) {
        break missingId;
      }

      id = R.id.resend_verify_code_text_view;
      TextView resendVerifyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendVerifyCodeTextView == null) {
        break missingId;
      }

      id = R.id.verification_layout;
      ConstraintLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }

      // The digit inputs are checked in ascending order, so a missing verify_code_digit2 is
      // reported even when digit3 to digit5 are also missing.
      id = R.id.verify_code_digit0;
      TextInputLayout verifyCodeDigit0 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit0 == null) {
        break missingId;
      }

      id = R.id.verify_code_digit1;
      TextInputLayout verifyCodeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit1 == null) {
        break missingId;
      }

      id = R.id.verify_code_digit2;
      TextInputLayout verifyCodeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit2 == null) {
        break missingId;
      }

      id = R.id.verify_code_digit3;
      TextInputLayout verifyCodeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit3 == null) {
        break missingId;
      }

      id = R.id.verify_code_digit4;
      TextInputLayout verifyCodeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit4 == null) {
        break missingId;
      }

      id = R.id.verify_code_digit5;
      TextInputLayout verifyCodeDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDigit5 == null) {
        break missingId;
      }

      id = R.id.wrong_email_format_tag;
      TextView wrongEmailFormatTag = ViewBindings.findChildViewById(rootView, id);
      if (wrongEmailFormatTag == null) {
        break missingId;
      }

      // The cast comes only after all lookups have succeeded. A root that is not a
      // ConstraintLayout therefore fails here with a ClassCastException, while a missing child
      // view is reported by the NullPointerException path instead.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnCancelFastLogin,
          btnConfirmEmail, btnFastLogin, btnVerifyCode, codeDigits, countDownTextView, emailEditText,
          emailInputBox, emailInputLayout, emailInputTitle, emailReminderTextView,
          emailRequestLayout, emailSentTo, fastLoginAccountInfo, fastLoginOptions, loadingPanel,
          noReceiveVerifyCodeTextView, resendVerifyCodeTextView, verificationLayout,
          verifyCodeDigit0, verifyCodeDigit1, verifyCodeDigit2, verifyCodeDigit3, verifyCodeDigit4,
          verifyCodeDigit5, wrongEmailFormatTag);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, not a checked exception,
    // so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
