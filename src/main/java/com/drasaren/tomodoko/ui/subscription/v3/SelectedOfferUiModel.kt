/*
 * Pairs one subscription offer from ProductDetails with a product id string.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.android.billingclient.api.ProductDetails

data class SelectedOfferUiModel(
    val offer: ProductDetails.SubscriptionOfferDetails,
    val productId: String,
)
