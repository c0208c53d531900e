/*
 * Sends a click to DeleteAccountFragment's cancel or delete handler, depending on the kind fixed
 * at construction.
 */
package com.drasaren.tomodoko.ui.setting.advanced;

import android.view.View;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int kind;
    public final DeleteAccountFragment fragment;

    public DeleteAccountClickListener(DeleteAccountFragment deleteAccountFragment, int i) {
        this.kind = i;
        this.fragment = deleteAccountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 cancels; every other value deletes, so an unexpected kind leads to the delete
        // action rather than doing nothing.
        switch (this.kind) {
            case 0:
                DeleteAccountFragment.cancelClick(this.fragment, view);
                return;
            default:
                DeleteAccountFragment.deleteClick(this.fragment, view);
                return;
        }
    }
}
