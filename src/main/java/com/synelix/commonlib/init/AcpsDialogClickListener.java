/*
 * Routes a dialog button press to one of three static ACPSManager handlers, chosen by the mode
 * fixed at construction. It passes along the stored name, JSON parameters, activity and value,
 * plus the dialog and the button index Android reports. Because the mode is stored per object, a
 * separate instance is needed for each handler this listener should reach.
 */
package com.synelix.commonlib.init;

import android.app.Activity;
import android.content.DialogInterface;

import org.json.JSONObject;

public final class AcpsDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;
    public final String name;
    public final JSONObject params;
    public final String value;

    public AcpsDialogClickListener(String name, JSONObject params, Activity activity, String value, int mode) {
        this.mode = mode;
        this.name = name;
        this.params = params;
        this.activity = activity;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 selects the positive handler and 1 the negative one; any other value, not only 2,
        // falls through to the neutral handler.
        switch (this.mode) {
            case 0:
                ACPSManager.onPositiveButtonClick(this.name, this.params, this.activity, this.value, dialogInterface, i);
                break;
            case 1:
                ACPSManager.onNegativeButtonClick(this.name, this.params, this.activity, this.value, dialogInterface, i);
                break;
            default:
                ACPSManager.onNeutralButtonClick(this.name, this.params, this.activity, this.value, dialogInterface, i);
                break;
        }
    }
}
