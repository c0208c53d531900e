/*
 * Forwards a view click to AccountPickerActivity's static continue or skip handler, chosen by the
 * mode fixed at construction, so one listener class can back both buttons.
 */
package com.synelix.mbid.loginsdk;

import android.view.View;

public final class AccountPickerClickListener implements View.OnClickListener {
    public final AccountPickerActivity activity;
    public final int mode;

    public AccountPickerClickListener(AccountPickerActivity accountPickerActivity, int mode) {
        this.mode = mode;
        this.activity = accountPickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 means continue; any other value means skip, so an unexpected mode silently acts
        // as skip.
        switch (this.mode) {
            case 0:
                AccountPickerActivity.onContinueClick(this.activity, view);
                break;
            default:
                AccountPickerActivity.onSkipClick(this.activity, view);
                break;
        }
    }
}
