/*
 * Hands a click to SwitchToggle together with a stored no-argument Kotlin callback.
 */
package com.drasaren.tomodoko.ui.chat.room;

import android.view.View;

import com.drasaren.tomodoko.ui.component.SwitchToggle;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final int type;
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        // Type 1 is the only one constructed; any other value does nothing.
        switch (type) {
            case 1: {
                SwitchToggle.onToggleClick(view, callback);
                break;
            }
        }
    }

    /**
     * The callback comes before the type. It is stored as given and passed unchanged to the toggle
     * handler on each click.
     */
    public CallbackClickListener(Function0 function0, int i) {
        this.type = i;
        this.callback = function0;
    }
}
