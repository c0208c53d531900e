/*
 * Highlights the plan card that matches each emitted selected offer: each card is selected only
 * when the BillingUtils check for its period holds, and a null offer deselects both cards.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding

class SelectedOfferCollector2(private val binding: FragmentSubPaywallT2Binding) :
    suspend (ProductDetails.SubscriptionOfferDetails?) -> Unit {
    override suspend fun invoke(selectedOffer: ProductDetails.SubscriptionOfferDetails?) {
        // An offer that passes neither check also leaves both cards deselected, the same as null.
        if (selectedOffer != null) {
            binding.monthlyPlanOption.select(with(BillingUtils) { (selectedOffer).isMonthlyOffer() })
            binding.yearlyPlanOption.select(with(BillingUtils) { (selectedOffer).isYearlyOffer() })
        } else {
            binding.monthlyPlanOption.select(false)
            binding.yearlyPlanOption.select(false)
        }
    }
}
