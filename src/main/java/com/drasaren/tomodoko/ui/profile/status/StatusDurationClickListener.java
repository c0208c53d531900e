package com.drasaren.tomodoko.ui.profile.status;

import android.view.View;

/**
 * Kind 0 goes to the submit handler. Every other kind value, not just 1, falls through to the
 * back handler on the same fragment.
 */
public final class StatusDurationClickListener implements View.OnClickListener {
    public final int kind;
    public final StatusDurationFragment fragment;

    public StatusDurationClickListener(StatusDurationFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onSubmitClicked();
                return;
            default:
                this.fragment.onBackClicked();
                return;
        }
    }
}
