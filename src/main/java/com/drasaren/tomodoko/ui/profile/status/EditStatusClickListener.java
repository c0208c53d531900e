/*
 * Forwards a click to one of two static handlers on EditStatusFragment, chosen by the kind given
 * at construction.
 */
package com.drasaren.tomodoko.ui.profile.status;

import android.view.View;

public final class EditStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final EditStatusFragment fragment;

    public EditStatusClickListener(EditStatusFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 means primary; any other value, not just 1, means secondary.
        switch (this.kind) {
            case 0:
                EditStatusFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                EditStatusFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
