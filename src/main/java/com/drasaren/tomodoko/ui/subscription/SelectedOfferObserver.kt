/*
 * Passes every value of the given selected-offer StateFlow, including null, to one
 * SelectedOfferBinder that is reused for the whole collection.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class SelectedOfferObserver(
    private val flow: StateFlow<ProductDetails.SubscriptionOfferDetails?>,
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {

    suspend fun observe() {
        val binder = SelectedOfferBinder(binding, fragment)
        // A StateFlow never completes, so this suspends until the caller's coroutine is cancelled.
        flow.collectLatest { binder.bind(it) }
    }
}
