/*
 * Runnable that, when run, passes the stored search view to one of two screens' onSearchViewPosted
 * handlers, selected by which.
 */
package com.drasaren.tomodoko.ui.agentstatus;

import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment;

public final class CloseBtnSearchRunnable implements Runnable {
    public final CloseBtnSearchView searchView;
    // Selects which screen handles the posted search view.
    public final int which;

    public CloseBtnSearchRunnable(CloseBtnSearchView closeBtnSearchView, int which) {
        this.which = which;
        this.searchView = closeBtnSearchView;
    }

    @Override
    public final void run() {
        int which = this.which;
        CloseBtnSearchView closeBtnSearchView = this.searchView;
        switch (which) {
            case 0:
                SearchFriendBottomSheet.onSearchViewPosted(closeBtnSearchView);
                return;
            // Every non-zero which, not only 1, routes to StaySearchFragment.
            default:
                StaySearchFragment.onSearchViewPosted(closeBtnSearchView);
                return;
        }
    }
}
