/*
 * One object serves the subscription bottom sheet in two roles. As a TabLayoutMediator strategy it
 * sets the text of each tab. As a fragment result listener it forwards results to the sheet's
 * dismiss handler.
 */
package com.drasaren.tomodoko.ui.subscription;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class SubscriptionBottomSheetListener implements FragmentResultListener, TabLayoutMediator.TabConfigurationStrategy {
    public final SubscriptionBottomSheet bottomSheet;

    public SubscriptionBottomSheetListener(SubscriptionBottomSheet subscriptionBottomSheet) {
        this.bottomSheet = subscriptionBottomSheet;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SubscriptionBottomSheet.configureTabText(this.bottomSheet, tab, position);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        SubscriptionBottomSheet.onDismissResult(this.bottomSheet, requestKey, bundle);
    }
}
