/*
 * Pushes one given offer selection into the view model's selected-offer stream when emit runs.
 */
package com.drasaren.tomodoko.ui.subscription.v3

class SelectedOfferEmitter(
    private val viewModel: SubscriptionViewModelV3,
    private val selectedOffer: SelectedOfferUiModel
) {
    suspend fun emit() {
        viewModel._selectedOffer.emit(selectedOffer)
    }
}
