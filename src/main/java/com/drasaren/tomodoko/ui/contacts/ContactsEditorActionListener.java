/*
 * Passes IME editor actions from a text field to the right screen's static handler. kind selects
 * the screen and decides how the stored BaseFragment is cast. The handler's boolean result goes
 * back to TextView, where true marks the action as consumed.
 */
package com.drasaren.tomodoko.ui.contacts;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.drasaren.tomodoko.ui.BaseFragment;
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeFragment;
import com.drasaren.tomodoko.ui.login.LoginFragment;

public final class ContactsEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final EditText editText;
    public final BaseFragment fragment;

    public ContactsEditorActionListener(EditText editText, BaseFragment baseFragment, int i) {
        this.kind = i;
        this.editText = editText;
        this.fragment = baseFragment;
    }

    /**
     * This constructor always sets kind to 2, so the listener always takes the LoginFragment
     * branch in onEditorAction.
     */
    public ContactsEditorActionListener(LoginFragment loginFragment, EditText editText) {
        this.kind = 2;
        this.fragment = loginFragment;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        EditText editText = this.editText;
        BaseFragment baseFragment = this.fragment;
        switch (i2) {
            case 0:
                return VerifyPhoneNumberFragment.handleEditorAction(editText, (VerifyPhoneNumberFragment) baseFragment, textView, i, keyEvent);
            case 1:
                return PhoneNumberVerifyCodeFragment.handleEditorAction(editText, (PhoneNumberVerifyCodeFragment) baseFragment, textView, i, keyEvent);
            // Handles kind 2 and any other value outside 0 and 1. The LoginFragment handler takes
            // the fragment before the EditText, which is the reverse of the other two handlers.
            default:
                return LoginFragment.handleVerifyEditorAction((LoginFragment) baseFragment, editText, textView, i, keyEvent);
        }
    }
}
