/*
 * Forwards clicks to one of two static home-fragment handlers, chosen by the index fixed at
 * construction, passing the fragment and the clicked view.
 */
package com.drasaren.tomodoko.ui.home;

import android.view.View;

public final class HomeFragmentClickListener implements View.OnClickListener {

    public final int index;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(final HomeFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Only index 0 selects the primary handler, and every other value goes to
        // onActionButtonClick.
        switch (this.index) {
            case 0:
                HomeFragment.onPrimaryActionClick(this.fragment, v);
                break;
            default:
                HomeFragment.onActionButtonClick(this.fragment, v);
                break;
        }
    }
}
