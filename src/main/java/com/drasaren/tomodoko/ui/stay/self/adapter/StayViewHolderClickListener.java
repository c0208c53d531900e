/*
 * Binds a click on a row of the stay list to a static handler on the adapter, passing the adapter,
 * the list item captured when the listener was made, and the clicked view.
 */
package com.drasaren.tomodoko.ui.stay.self.adapter;

import android.view.View;

import com.drasaren.tomodoko.ui.footprint.StayListUiModel;

public final class StayViewHolderClickListener implements View.OnClickListener {
    public final int action;
    public final StayAdapter adapter;
    /**
     * Fixed at construction, so it stays the same if the row later shows another item, unless a
     * new listener is set.
     */
    public final StayListUiModel item;

    public StayViewHolderClickListener(StayAdapter stayAdapter, StayListUiModel stayListUiModel, int action) {
        this.action = action;
        this.adapter = stayAdapter;
        this.item = stayListUiModel;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        StayListUiModel stayListUiModel = this.item;
        StayAdapter stayAdapter = this.adapter;
        // 0 goes to the header handler, 1 to the uncheck-landmark handler, and any other value to
        // the stay handler.
        switch (action) {
            case 0:
                StayAdapter.onHeaderClick(stayAdapter, stayListUiModel, view);
                return;
            case 1:
                StayAdapter.onUncheckLandmarkClick(stayAdapter, stayListUiModel, view);
                return;
            default:
                StayAdapter.onStayClick(stayAdapter, stayListUiModel, view);
                return;
        }
    }
}
