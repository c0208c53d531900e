/*
 * Lets one listener class serve many dialog buttons. Each instance holds the dialog, a Kotlin
 * callback and a case number. On click it hands the callback, the dialog and the clicked view, in
 * that order, to the DialogUtils handler picked by the number. Nothing is checked or kept between
 * clicks, so repeated clicks repeat the same call.
 */
package com.drasaren.tomodoko.utility;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

// Shared click listener that dispatches to one of the DialogUtils handlers selected by type.
public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * 0 to 13 each pick their own handler; any other value, including negatives, reaches
     * onDismissClick.
     */
    public final int type;
    public final Function0 callback;
    public final AlertDialog dialog;

    /**
     * The case number comes last here although it is stored first, so callers must pass callback,
     * dialog and type in that order.
     */
    public DialogButtonClickListener(Function0 function0, AlertDialog alertDialog, int type) {
        this.type = type;
        this.callback = function0;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AlertDialog dialog = this.dialog;
        Function0 callback = this.callback;
        // Example: type 3 calls onPositiveButtonClick, while type 14 or -1 falls to the default
        // and calls onDismissClick.
        switch (type) {
            case 0:
                DialogUtils.onItemClick(callback, dialog, view);
                return;
            case 1:
                DialogUtils.onConfirmClick(callback, dialog, view);
                return;
            case 2:
                DialogUtils.onCancelClick(callback, dialog, view);
                return;
            case 3:
                DialogUtils.onPositiveButtonClick(callback, dialog, view);
                return;
            case 4:
                DialogUtils.onNegativeButtonClick(callback, dialog, view);
                return;
            case 5:
                DialogUtils.onCloseClick(callback, dialog, view);
                return;
            case 6:
                DialogUtils.onRetryClick(callback, dialog, view);
                return;
            case 7:
                DialogUtils.onSettingsClick(callback, dialog, view);
                return;
            case 8:
                DialogUtils.onUpgradeClick(callback, dialog, view);
                return;
            case 9:
                DialogUtils.onLaterClick(callback, dialog, view);
                return;
            case 10:
                DialogUtils.onDeleteClick(callback, dialog, view);
                return;
            case 11:
                DialogUtils.onAllowClick(callback, dialog, view);
                return;
            case 12:
                DialogUtils.onDenyClick(callback, dialog, view);
                return;
            case 13:
                DialogUtils.onOkClick(callback, dialog, view);
                return;
            default:
                DialogUtils.onDismissClick(callback, dialog, view);
                return;
        }
    }
}
