/*
 * Enables the subscribe button while the view model holds a selected offer and disables it when
 * the selection is null, through SubscribeButtonEnabler.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import kotlinx.coroutines.flow.collectLatest

class SelectedOfferCollector(
    private val sheet: SubscriptionBottomSheetV3,
    private val binding: BottomSheetSubscriptionV3Binding
) {
    suspend fun collect() {
        sheet.viewModel.selectedOffer.collectLatest(SubscribeButtonEnabler(binding)::enable)
    }
}
