/*
 * Finds the cheapest yearly offer for the view model's product within a product map. It looks up
 * the product, keeps the offers that BillingUtils counts as yearly, and then lets
 * findLeastPriceOffer choose one.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils

internal class FindYearlyOfferLambda(
    private val viewModel: SubPageTemplate1ViewModel,
) : (Map<String, ProductDetails>) -> ProductDetails.SubscriptionOfferDetails? {
    override fun invoke(products: Map<String, ProductDetails>): ProductDetails.SubscriptionOfferDetails? {
        // A missing product or an absent offer list gives null rather than an error.
        val product = products[viewModel.productId] ?: return null
        val offers = product.subscriptionOfferDetails ?: return null
        return offers.filter { with(BillingUtils) { (it).isYearlyOffer() } }
            .let(BillingUtils::findLeastPriceOffer)
    }

}
