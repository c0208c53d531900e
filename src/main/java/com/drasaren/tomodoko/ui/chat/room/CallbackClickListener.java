package com.drasaren.tomodoko.ui.chat.room;

import android.view.View;

import com.drasaren.tomodoko.ui.component.SwitchToggle;
import com.drasaren.tomodoko.ui.footprint.FootprintFragment;
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet;

import kotlin.jvm.functions.Function0;

/**
 * The callback is only stored and passed on; whether it runs is up to the handler.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final int type;
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        // Types 0 to 2 are explicit; any other value reaches the landmark more-button handler.
        switch (type) {
            case 0: {
                MessageLoadStateAdapter.ViewHolder.handleRetryClick(view, callback);
                break;
            }
            case 1: {
                SwitchToggle.onToggleClick(view, callback);
                break;
            }
            case 2: {
                FootprintFragment.onButtonClick(view, callback);
                break;
            }
            default: {
                CheckedLandmarkBottomSheet.onMoreButtonClick(view, callback);
                break;
            }
        }
    }

    public CallbackClickListener(Function0 function0, int i) {
        this.type = i;
        this.callback = function0;
    }
}
