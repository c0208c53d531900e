/*
 * Sends clicks on the phone-number verification screen to one of three static fragment handlers,
 * chosen by kind: 0 for verify, 1 for country code, and anything else for resend.
 */
package com.drasaren.tomodoko.ui.contacts;

import android.view.View;

public final class VerifyPhoneNumberClickListener implements View.OnClickListener {
    public final int kind;
    public final VerifyPhoneNumberFragment fragment;

    public VerifyPhoneNumberClickListener(VerifyPhoneNumberFragment verifyPhoneNumberFragment, int i) {
        this.kind = i;
        this.fragment = verifyPhoneNumberFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        VerifyPhoneNumberFragment verifyPhoneNumberFragment = this.fragment;
        switch (i) {
            case 0:
                VerifyPhoneNumberFragment.onVerifyClick(verifyPhoneNumberFragment, view);
                return;
            case 1:
                VerifyPhoneNumberFragment.onCountryCodeClick(verifyPhoneNumberFragment, view);
                return;
            // Kind 2 and any unexpected value, negative ones included, all fall through to resend,
            // so an out-of-range kind still triggers a handler.
            default:
                VerifyPhoneNumberFragment.onResendClick(verifyPhoneNumberFragment, view);
                return;
        }
    }
}
