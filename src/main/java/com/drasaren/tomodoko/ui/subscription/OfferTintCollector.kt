/*
 * Repaints the plan options and subscribe button for every selected-offer value, starting with the
 * StateFlow's current value, which a StateFlow gives each new collector.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectOfferTint(
    selectedOffer: StateFlow<ProductDetails.SubscriptionOfferDetails?>,
    binding: FragmentProductDetailPageV2Binding,
) {
    selectedOffer.collectLatest { offer -> updateOfferTint(offer, binding) }
}
