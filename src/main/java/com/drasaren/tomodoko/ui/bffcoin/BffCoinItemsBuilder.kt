/*
 * Implemented as a suspending function type, so callers invoke an instance directly with a details
 * map and a flag saying whether the bonus is included.
 */
package com.drasaren.tomodoko.ui.bffcoin

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils

// Builds the sheet's item list: one item per configured product with loaded details, then the footers.
class BffCoinItemsBuilder :
    suspend (Map<String, ProductDetails>, Boolean) -> List<BffCoinProductUiModel> {
    override suspend operator fun invoke(
        detailsByProductId: Map<String, ProductDetails>,
        bonusIncluded: Boolean,
    ): List<BffCoinProductUiModel> {
        return buildList {
            // Row order follows BillingUtils.BFF_COIN_PRODUCTS, not the map. Products with no
            // entry in the map are dropped, so an empty map yields only the footer rows.
            addAll(
                BillingUtils.BFF_COIN_PRODUCTS.mapNotNull { product ->
                    detailsByProductId[product.productId]?.let { details ->
                        BffCoinProductUiModel.ProductItem(
                            productId = product.productId,
                            totalAmount = product.totalAmount,
                            bonusAmount = product.bonusAmount,
                            productDetails = details,
                            hasBonus = bonusIncluded,
                        )
                    }
                },
            )
            // With bonusIncluded true the reminder row is skipped, so the list ends with just the
            // privacy policy row, which always comes last.
            if (!bonusIncluded) {
                add(BffCoinProductUiModel.BonusIncludedReminderItem)
            }
            add(BffCoinProductUiModel.PrivacyPolicyItem)
        }
    }
}
