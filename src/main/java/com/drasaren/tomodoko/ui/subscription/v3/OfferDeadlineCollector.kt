/*
 * Updates the special-offer deadline label each time the view model emits a deadline, including
 * null, using a new OfferDeadlineText for each value.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import kotlinx.coroutines.flow.collectLatest

class OfferDeadlineCollector(
    private val sheet: SubscriptionBottomSheetV3,
    private val binding: BottomSheetSubscriptionV3Binding
) {
    suspend fun collect() {
        sheet.viewModel.offerDeadline.collectLatest {
            OfferDeadlineText(it, binding, sheet).show()
        }
    }
}
