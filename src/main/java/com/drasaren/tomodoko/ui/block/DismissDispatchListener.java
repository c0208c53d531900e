/*
 * Popup dismiss listener that routes the dismiss event by which. Two view-holder types receive
 * dismissEvent, and one case dismisses a PopupWindow held as target.
 */
package com.drasaren.tomodoko.ui.block;

import android.widget.PopupWindow;

import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter;

public final class DismissDispatchListener implements PopupWindow.OnDismissListener {
    // Selects which handler receives the dismiss event.
    public final int which;
    public final Object target;

    public DismissDispatchListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        int which = this.which;
        Object target = this.target;
        switch (which) {
            case 0:
                ((BlockedUserListAdapter.ViewHolder) target).dismissEvent();
                return;
            // Dismisses the stored PopupWindow, which is not necessarily the window whose
            // dismissal triggered this call.
            case 1:
                ((PopupWindow) target).dismiss();
                return;
            // Any which other than 0 or 1 casts target to
            // FriendListInProfileAdapter.FriendViewHolder.
            default:
                ((FriendListInProfileAdapter.FriendViewHolder) target).dismissEvent();
                return;
        }
    }
}
