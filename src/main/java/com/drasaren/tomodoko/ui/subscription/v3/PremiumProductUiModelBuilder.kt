/*
 * Builds the Premium card model the same way: the Premium product id selects the billing
 * ProductDetails, and three fixed benefit strings are read from resources. The view model's
 * premium reference product and the product's expiration time are attached to the model.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.app.Application
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit

class PremiumProductUiModelBuilder(
    private val viewModel: SubscriptionViewModelV3,
    private val application: Application
) {
    suspend fun create(
        availableProducts: AvailableProducts?,
        productDetailsMap: Map<String, ProductDetails>,
        currentSelection: SelectedOfferUiModel?
    ): ProductUiModel? {
        val premium = availableProducts?.premiumProduct?.product_id
        // A missing Premium product, or an id absent from the billing map, makes create return
        // null.
        val match = productDetailsMap[premium]
        return match?.let {
            val benefits = buildList {
                // No benefit here depends on configuration, so the list always has exactly three
                // entries.
                add(MembershipBenefit(application.getString(R.string.membership_benefit_ads_placement)))
                add(MembershipBenefit(application.getString(R.string.membership_benefit_premium_custom_places)))
                add(MembershipBenefit(application.getString(R.string.membership_benefit_custom_places_amount)))
            }
            // The selected offer only applies when it belongs to this product
            ProductUiModel(
                "premium",
                benefits,
                it,
                currentSelection?.takeIf { sel -> sel.productId == it.productId }?.offer,
                viewModel.premiumRefProduct,
                availableProducts?.premiumProduct?.expiration_time
            )
        }
    }
}
