/*
 * Gives each code-entry EditText a key listener that knows its own index. Key events then go to
 * the verify-code screen or the login screen, depending on kind.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drasaren.tomodoko.ui.BaseFragment;
import com.drasaren.tomodoko.ui.login.LoginFragment;

public final class VerifyCodeKeyListener implements View.OnKeyListener {
    public final int kind;
    public final EditText editText;
    /**
     * Index of this field within the group of code-entry fields, set by the creator and passed to
     * the handler unchanged on every key event.
     */
    public final int position;
    public final BaseFragment fragment;

    public VerifyCodeKeyListener(EditText editText, int i, BaseFragment baseFragment, int i2) {
        this.kind = i2;
        this.editText = editText;
        this.position = i;
        this.fragment = baseFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        BaseFragment baseFragment = this.fragment;
        EditText editText = this.editText;
        switch (i2) {
            case 0:
                return PhoneNumberVerifyCodeFragment.handleDigitKey(editText, this.position, (PhoneNumberVerifyCodeFragment) baseFragment, view, i, keyEvent);
            // Any kind other than 0 uses the login handler and casts the fragment to
            // LoginFragment. The boolean result follows View.OnKeyListener, where true consumes
            // the key.
            default:
                return LoginFragment.handleDigitBackspace(editText, this.position, (LoginFragment) baseFragment, view, i, keyEvent);
        }
    }
}
