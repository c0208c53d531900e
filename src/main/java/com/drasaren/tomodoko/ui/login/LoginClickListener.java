/*
 * Click listener that sends a view click to one of six static LoginFragment handlers, chosen by
 * the kind fixed at construction. Kinds 0 to 4 cover terms, fast login, hiding fast-login options,
 * verifying and confirming the email. The fragment and the clicked view are passed along.
 */
package com.drasaren.tomodoko.ui.login;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    // Selects which fragment callback this listener forwards to.
    public final int kind;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        LoginFragment loginFragment = this.fragment;
        switch (i) {
            case 0:
                LoginFragment.onTermsClick(loginFragment, view);
                return;
            case 1:
                LoginFragment.onFastLoginClick(loginFragment, view);
                return;
            case 2:
                LoginFragment.hideFastLoginOptions(loginFragment, view);
                return;
            case 3:
                LoginFragment.onVerifyEmailClick(loginFragment, view);
                return;
            case 4:
                LoginFragment.onConfirmEmailClick(loginFragment, view);
                return;
            // Every kind above 4, and any negative kind, resends the email.
            default:
                LoginFragment.onResendEmailClick(loginFragment, view);
                return;
        }
    }
}
