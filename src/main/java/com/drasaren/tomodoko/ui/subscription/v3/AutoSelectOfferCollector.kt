/*
 * Picks an offer automatically from a product list. It uses the product matching the sheet's
 * target product if one is set, otherwise the first product of type "plus", then that product's
 * cheapest yearly offer. The offer is passed to the view model's selectOffer with true. After a
 * pick the given scope is cancelled, so no later list is handled.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.drasaren.tomodoko.billing.BillingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class AutoSelectOfferCollector(
    private val sheet: SubscriptionBottomSheetV3,
    private val scope: CoroutineScope
) {
    fun select(products: List<ProductUiModel>) {
        // If a target product is set but no product matches it, nothing is picked; there is no
        // fallback to the plus product.
        val product = if (sheet.targetProduct != null) {
            products.firstOrNull { it.productDetails.productId == sheet.targetProduct }
        } else {
            products.firstOrNull { it.type == "plus" }
        }

        product?.let { model ->
            model.productDetails.subscriptionOfferDetails?.filter {
                with(BillingUtils) { (it).isYearlyOffer() }
            }?.let { yearlyOffers ->
                with(BillingUtils) { (yearlyOffers).findLeastPriceOffer() }
            }?.let { autoSelectedOffer ->
                sheet.viewModel.selectOffer(
                    SelectedOfferUiModel(
                        offer = autoSelectedOffer,
                        productId = model.productDetails.productId
                    ),
                    true
                )
                // Stop collecting once an offer has been picked
                scope.cancel()
            }
        }
    }
}
