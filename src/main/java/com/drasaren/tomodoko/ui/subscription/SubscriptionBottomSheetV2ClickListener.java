/*
 * On click, picks one of two products from a list and hands it to the sub view model's product
 * selection function, which is cast to a one-argument Kotlin function.
 */
package com.drasaren.tomodoko.ui.subscription;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SubscriptionBottomSheetV2ClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionBottomSheetV2 bottomSheet;
    /**
     * Must hold at least two entries. Code 0 reads index 0 and any other code reads index 1, so a
     * list with one entry throws IndexOutOfBoundsException when clicked with a nonzero code.
     */
    public final List products;

    public SubscriptionBottomSheetV2ClickListener(SubscriptionBottomSheetV2 subscriptionBottomSheetV2, List list, int action) {
        this.action = action;
        this.bottomSheet = subscriptionBottomSheetV2;
        this.products = list;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        List list = this.products;
        SubscriptionBottomSheetV2 subscriptionBottomSheetV2 = this.bottomSheet;
        switch (action) {
            case 0:
                ((Function1) subscriptionBottomSheetV2.getSubViewModel().getSelectProduct()).invoke(list.get(0));
                return;
            default:
                ((Function1) subscriptionBottomSheetV2.getSubViewModel().getSelectProduct()).invoke(list.get(1));
                return;
        }
    }
}
