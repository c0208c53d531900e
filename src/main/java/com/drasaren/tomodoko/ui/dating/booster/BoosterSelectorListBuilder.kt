/*
 * Maps each booster type the view model makes available to a selector UI model, marking the chosen
 * type and attaching a price and an expiry-based status.
 */
package com.drasaren.tomodoko.ui.dating.booster

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.data.dating.booster.BoosterStatus
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.utility.Boosters

class BoosterSelectorListBuilder(private val viewModel: BoosterViewModel) {

    suspend operator fun invoke(
        selectedType: BoosterType,
        prices: Map<String, ProductDetails>,
        subBoosters: List<SubBooster>?,
        normalBoosters: List<NormalBooster>?
    ) = viewModel.availableBoosters.map { type ->
        when (type) {
            // Telescope has a fixed price of 500 BffCoin and reads its expiry from the normal
            // boosters, so a null list leaves the expiry null.
            BoosterType.TELESCOPE -> {
                val selected = type == selectedType
                val price = BoosterPrice.BffCoin(500)
                val expiryTime = normalBoosters?.let { list -> with(Boosters) { (list).getTelescope() }?.expiry_time }
                val status = BoosterStatus(expiryTime)

                BoosterSelectorUiModel(type, selected, price, status)
            }

            else -> {
                // Other types look up store details by product ID and use the first subscription
                // offer's trimmed price, so a missing product or no offer gives a null price.
                val price = prices[viewModel.billingClientLifecycle.getBoosterProductId(Boosters.getBoosterName(type))]?.run {
                    subscriptionOfferDetails?.firstOrNull()?.run {
                        val offer = this
                        val price = with(BillingUtils) { offer.getTrimmedFormattedPrice() }
                        BoosterPrice.Subscription(price)
                    }
                }

                val selected = type == selectedType
                // Expiry comes from the subscription boosters for this type, and is null when that
                // list is null.
                val expiryTime = subBoosters?.let { list -> with(Boosters) { (list).getBooster(type) }?.expiry_time }
                val status = BoosterStatus(expiryTime)

                BoosterSelectorUiModel(type, selected, price, status)
            }
        }
    }
}
