package com.drasaren.tomodoko.ui.subscription

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

class OfferSelectionHandler(
    private val viewModel: ProductDetailPageViewModel,
) : (ProductDetails.SubscriptionOfferDetails, Boolean) -> Unit {
    /**
     * A false flag always replaces the current selection.
     */
    override fun invoke(plan: ProductDetails.SubscriptionOfferDetails, booleanValue: Boolean) {
        // When the flag is set, only select the plan if nothing is selected yet
        if (!booleanValue || viewModel._selectedOffer.value == null) {
            // emit suspends, so it runs in viewModelScope and stops if that scope is cancelled.
            viewModel.viewModelScope.launch {
                viewModel._selectedOffer.emit(plan)
            }
        }
    }
}
