/*
 * A no-argument callable. When invoked, it reports the captured offer to the adapter's
 * onSelectOffer, paired with the captured product's ID in a SelectedOfferUiModel.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.android.billingclient.api.ProductDetails

class SelectOfferAction(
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
