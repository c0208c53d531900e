/*
 * Routes a click on the fragment's more-setting screen to one of three static handlers on the
 * fragment, which get the fragment and the clicked view. The handler is chosen by an integer fixed
 * at construction, so each button needs its own instance with its own action code.
 */
package com.drasaren.tomodoko.ui.stay.self;

import android.view.View;

public final class SelfStayMoreSettingClickListener implements View.OnClickListener {
    public final int action;
    public final SelfStayMoreSettingFragment fragment;

    public SelfStayMoreSettingClickListener(SelfStayMoreSettingFragment selfStayMoreSettingFragment, int action) {
        this.action = action;
        this.fragment = selfStayMoreSettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SelfStayMoreSettingFragment selfStayMoreSettingFragment = this.fragment;
        // Any value other than 0 or 1, including negatives, falls through to the delete handler.
        switch (action) {
            case 0:
                SelfStayMoreSettingFragment.onBackgroundClick(selfStayMoreSettingFragment, view);
                return;
            case 1:
                SelfStayMoreSettingFragment.onCancelClick(selfStayMoreSettingFragment, view);
                return;
            default:
                SelfStayMoreSettingFragment.onDeleteClick(selfStayMoreSettingFragment, view);
                return;
        }
    }
}
