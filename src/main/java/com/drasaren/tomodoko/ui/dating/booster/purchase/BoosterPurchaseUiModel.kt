/*
 * The two states the purchase sheet can show: a store subscription with its product details, or a
 * fixed coin price.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.android.billingclient.api.ProductDetails

sealed class BoosterPurchaseUiModel {
    data class Subscription(
        val productDetails: ProductDetails,
    ) : BoosterPurchaseUiModel()

    data class BffCoin(
        val coinAmount: Int
    ) : BoosterPurchaseUiModel()
}
