package com.drasaren.tomodoko.ui.dating.profile.component;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Forwards long presses on SendGiftButton to the stored callback.
 */
public final class SendGiftButtonLongClickListener implements View.OnLongClickListener {
    public final Function0 callback;

    public SendGiftButtonLongClickListener(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Runs the stored callback, as a tap does, and consumes the long press.
        this.callback.invoke();
        return true;
    }
}
