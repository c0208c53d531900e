package com.drasaren.tomodoko.utility;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.synelix.commonlib.iaa.image.ImageIaa;
import com.synelix.commonlib.init.ACPSManager;

// Shared dismiss listener that dispatches to one of several targets selected by type.
public final class DismissDispatchListener implements DialogInterface.OnDismissListener {
    /**
     * Values 0 to 2 have their own cases. Any other value does nothing.
     */
    public final int type;
    /**
     * Cast to the type the selected case needs, so target and type must be chosen together or
     * onDismiss throws ClassCastException.
     */
    public final Object target;

    public DismissDispatchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        Object target = this.target;

        switch (type)
        {
            case 0:
                DialogUtils.onPopupDismissed((AlertDialog) target, dialogInterface);
                return;
            case 1:
                ImageIaa.onDialogDismiss((ImageIaa) target, dialogInterface);
                return;
            case 2:
                ACPSManager.cancelCountDownOnDismiss((CountDownTimer) target, dialogInterface);
                return;
        }
    }
}
