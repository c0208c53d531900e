/*
 * Click listener that forwards each click, together with the clicked view, to one of four static
 * handlers of CommonWebViewActivity, chosen by the which value fixed at construction.
 */
package com.drasaren.tomodoko.ui;

import android.view.View;

public final class CommonWebViewClickListener implements View.OnClickListener {
    // Selects which click handler of the activity is called.
    public final int which;
    public final CommonWebViewActivity activity;

    public CommonWebViewClickListener(CommonWebViewActivity commonWebViewActivity, int which) {
        this.which = which;
        this.activity = commonWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        CommonWebViewActivity commonWebViewActivity = this.activity;
        switch (which) {
            case 0:
                CommonWebViewActivity.onFirstViewClick(commonWebViewActivity, view);
                return;
            case 1:
                CommonWebViewActivity.onSecondViewClick(commonWebViewActivity, view);
                return;
            case 2:
                CommonWebViewActivity.onThirdViewClick(commonWebViewActivity, view);
                return;
            // Any which other than 0, 1 or 2 lands here, so 3 and any out-of-range value both call
            // onFourthViewClick.
            default:
                CommonWebViewActivity.onFourthViewClick(commonWebViewActivity, view);
                return;
        }
    }
}
