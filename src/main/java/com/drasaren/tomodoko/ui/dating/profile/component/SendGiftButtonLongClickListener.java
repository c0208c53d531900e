package com.drasaren.tomodoko.ui.dating.profile.component;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Forwards long presses to SendGiftButton.handleLongClick with the stored callback.
 */
public final class SendGiftButtonLongClickListener implements View.OnLongClickListener {
    public final Function0 callback;

    public SendGiftButtonLongClickListener(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The handler's result is returned as is; true consumes the long press.
        return SendGiftButton.handleLongClick(view, this.callback);
    }
}
