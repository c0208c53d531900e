/*
 * Defines the three kinds of rows the coin product list shows: a purchasable product with its
 * store details and coin amounts, and two fixed informational rows.
 */
package com.drasaren.tomodoko.ui.bffcoin

import com.android.billingclient.api.ProductDetails

sealed class BffCoinProductUiModel {
    data class ProductItem(
        val productId: String,
        val totalAmount: Int,
        val bonusAmount: Int,
        val productDetails: ProductDetails,
        val hasBonus: Boolean,
    ) : BffCoinProductUiModel()

    object PrivacyPolicyItem: BffCoinProductUiModel()

    object BonusIncludedReminderItem: BffCoinProductUiModel()
}
