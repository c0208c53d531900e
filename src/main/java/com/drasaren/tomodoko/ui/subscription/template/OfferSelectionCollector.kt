/*
 * Marks each plan option as selected when the given offer matches its billing period, and
 * deselects both when there is no offer.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding

internal fun OfferSelectionCollector(
    productOffer: ProductDetails.SubscriptionOfferDetails?,
    binding: FragmentSubPaywallT3Binding,
) {
    binding.monthlyPlanOption.run {
        productOffer?.run {
            // The bare select call resolves to monthlyPlanOption, the receiver of the outer run.
            select(with(BillingUtils) { this@run.isMonthlyOffer() })
            binding.yearlyPlanOption.select(with(BillingUtils) { this@run.isYearlyOffer() })
        } ?: run {
            binding.monthlyPlanOption.select(false)
            binding.yearlyPlanOption.select(false)
        }
    }
}
