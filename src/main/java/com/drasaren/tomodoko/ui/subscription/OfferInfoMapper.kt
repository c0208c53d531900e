/*
 * Wraps subscription offer details and an optional deadline into an OfferInfoUiModel, returning
 * null when no offer details exist.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails

class OfferInfoMapper(
    private val details: ProductDetails.SubscriptionOfferDetails?,
    private val deadline: Long?,
) {
    suspend fun map(): OfferInfoUiModel? =
        details?.let {
            OfferInfoUiModel(
                it,
                deadline,
            )
        }
}
