/*
 * Sends clicks on the verification-code screen to a static fragment handler. kind 0 means resend,
 * 1 means verify, and any other value means close, and the same fragment instance is passed each
 * time.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy;

import android.view.View;

public final class PhoneNumberVerifyCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final PhoneNumberVerifyCodeFragment fragment;

    public PhoneNumberVerifyCodeClickListener(PhoneNumberVerifyCodeFragment phoneNumberVerifyCodeFragment, int i) {
        this.kind = i;
        this.fragment = phoneNumberVerifyCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PhoneNumberVerifyCodeFragment phoneNumberVerifyCodeFragment = this.fragment;
        switch (i) {
            case 0:
                PhoneNumberVerifyCodeFragment.handleResendClick(phoneNumberVerifyCodeFragment, view);
                return;
            case 1:
                PhoneNumberVerifyCodeFragment.handleVerifyClick(phoneNumberVerifyCodeFragment, view);
                return;
            // The close handler is the default, so kind 2 and any value outside 0 and 1 close the
            // screen instead of being ignored.
            default:
                PhoneNumberVerifyCodeFragment.handleCloseClick(phoneNumberVerifyCodeFragment, view);
                return;
        }
    }
}
