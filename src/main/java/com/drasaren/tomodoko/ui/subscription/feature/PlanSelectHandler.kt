package com.drasaren.tomodoko.ui.subscription.feature

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

internal class PlanSelectHandler(private val viewModel: FeatureBasedSubscriptionViewModel) :
    (ProductDetails.SubscriptionOfferDetails, Boolean) -> Unit {
    override fun invoke(it: ProductDetails.SubscriptionOfferDetails, isYearly: Boolean) {
        // A yearly plan is only applied when no offer has been selected yet
        if (!isYearly || viewModel._selectedOffer.value == null) {
            // Non-yearly picks always replace the selection. The emit is launched in
            // viewModelScope because emit suspends and this callback cannot.
            viewModel.viewModelScope.launch {
                viewModel._selectedOffer.emit(it)
            }
        }
    }
}
