/*
 * Invoking this callable tells the adapter that an offer was chosen. It wraps the captured offer
 * details and the captured product's ID in a SelectedOfferUiModel.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.android.billingclient.api.ProductDetails

class SelectOfferCallback(
    private val adapter: ProductListAdapter,
    private val offerDetails: ProductDetails.SubscriptionOfferDetails,
    private val productModel: ProductUiModel
) : Function0<Unit> {
    override fun invoke() {
        adapter.onSelectOffer(
            SelectedOfferUiModel(
                offer = offerDetails,
                productId = productModel.productDetails.productId
            )
        )
    }
}
