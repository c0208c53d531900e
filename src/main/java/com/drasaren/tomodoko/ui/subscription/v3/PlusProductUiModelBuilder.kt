/*
 * Turns the Plus entry of AvailableProducts into a ProductUiModel for the subscription sheet. Its
 * product id picks the billing ProductDetails, the benefit lines are read from the Application's
 * string resources, and the view model supplies the reference product. The user's current offer
 * selection is passed through only when it was made for this same product.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.app.Application
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit

class PlusProductUiModelBuilder(
    private val viewModel: SubscriptionViewModelV3,
    private val application: Application
) {
    suspend fun create(
        availableProducts: AvailableProducts?,
        productDetailsMap: Map<String, ProductDetails>,
        currentSelection: SelectedOfferUiModel?
    ): ProductUiModel? {
        val plus = availableProducts?.plusProduct?.product_id
        // No Plus product, a null id, or an id missing from the billing map gives null, so create
        // returns null and no Plus card is built.
        val match = productDetailsMap[plus]
        return match?.let {
            val benefits = buildList {
                // The no-ads line appears only when this flag is on, so the list has two or three
                // entries.
                if (ToMoConfig.ANY_NON_RV_AD_ENABLED) {
                    add(MembershipBenefit(application.getString(R.string.membership_benefit_no_ads)))
                }
                add(MembershipBenefit(application.getString(R.string.membership_benefit_create_custom_places)))
                add(
                    MembershipBenefit(
                        application.getString(
                            R.string.membership_benefit_custom_places_create_limit,
                            ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                        )
                    )
                )
            }
            // The selected offer only applies when it belongs to this product
            ProductUiModel(
                "plus",
                benefits,
                it,
                currentSelection?.takeIf { sel -> sel.productId == it.productId }?.offer,
                viewModel.plusRefProduct,
                availableProducts?.plusProduct?.expiration_time
            )
        }
    }
}
