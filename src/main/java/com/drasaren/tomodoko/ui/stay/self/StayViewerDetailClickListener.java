/*
 * Turns a click in the viewer-detail bottom sheet into a call to its share or delete result
 * method, picked by the action code given when the listener is built.
 */
package com.drasaren.tomodoko.ui.stay.self;

import android.view.View;

public final class StayViewerDetailClickListener implements View.OnClickListener {
    public final int action;
    public final StayViewerDetailBottomSheet bottomSheet;

    public StayViewerDetailClickListener(StayViewerDetailBottomSheet stayViewerDetailBottomSheet, int action) {
        this.action = action;
        this.bottomSheet = stayViewerDetailBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        StayViewerDetailBottomSheet stayViewerDetailBottomSheet = this.bottomSheet;
        // Only 0 selects share; every other value, such as 1 or -1, sends the delete result.
        switch (action) {
            case 0:
                stayViewerDetailBottomSheet.sendShareResult();
                return;
            default:
                stayViewerDetailBottomSheet.sendDeleteResult();
                return;
        }
    }
}
