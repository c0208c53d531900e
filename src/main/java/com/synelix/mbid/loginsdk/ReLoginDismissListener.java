/*
 * Stateless dismiss listener that forwards every dismissal, with the dismissed dialog, to
 * ReLoginNotifyActivity.onDialogDismissed.
 */
package com.synelix.mbid.loginsdk;

import android.content.DialogInterface;

public final class ReLoginDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ReLoginNotifyActivity.onDialogDismissed(dialogInterface);
    }
}
