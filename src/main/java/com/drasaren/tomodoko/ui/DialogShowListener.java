/*
 * Show listener that forwards the dialog's show event to one of three handlers. It chooses by
 * which and casts the stored target to the type that handler expects.
 */
package com.drasaren.tomodoko.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.superwall.sdk.paywall.vc.Survey.SurveyManager;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    // Selects which handler receives the show event.
    public final int which;

    public DialogShowListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int which = this.which;
        Object target = this.target;
        switch (which) {
            case 0:
                BaseBottomSheetDialog.onDialogShow((BaseBottomSheetDialog) target, dialogInterface);
                return;
            case 1:
                BaseOverlayFragment.onDialogShow((BaseOverlayFragment) target, dialogInterface);
                return;
            // Any which other than 0 or 1 casts target to AlertDialog, so a target of another type
            // fails with ClassCastException only when the dialog is shown.
            default:
                SurveyManager.d((AlertDialog) target, dialogInterface);
                return;
        }
    }
}
