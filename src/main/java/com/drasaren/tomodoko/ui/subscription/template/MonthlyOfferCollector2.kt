/*
 * Fills the paywall's monthly plan card from each monthly offer the view model emits, and does
 * nothing when the offer is null. It formats the offer's last pricing phase as the per-month
 * price, passes the discount tag to the card, and makes a card click log "monthly" and switch the
 * view model's toggle off.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import java.util.Locale

class MonthlyOfferCollector2(private val binding: FragmentSubPaywallT2Binding, private val fragment: SubPaywallFragmentT2) :
    suspend (ProductDetails.SubscriptionOfferDetails?) -> Unit {
    override suspend fun invoke(monthlyOffer: ProductDetails.SubscriptionOfferDetails?) {
        monthlyOffer?.let { offer ->
            val monthlyPricingPhase = offer.pricingPhases.pricingPhaseList.last()
            val monthlyPrice: String = with(BillingUtils) { (monthlyPricingPhase).getTrimmedFormattedPrice() }
            // No reference price for the monthly plan, so the discount label stays empty
            val annualPriceAmountMicros = 0L

            var sale: String? = null
            if (annualPriceAmountMicros > monthlyPricingPhase.priceAmountMicros) {
                val discountPercent = (((annualPriceAmountMicros - monthlyPricingPhase.priceAmountMicros) * 100) / annualPriceAmountMicros).toInt()
                val country = Locale.getDefault()
                // Chinese shows the remaining share of the price instead of the percentage off
                sale = if (country.language == "zh") {
                    binding.root.context.getString(R.string.common_sub_off, (100 - discountPercent).toString().removeSuffix("0"))
                } else {
                    binding.root.context.getString(R.string.common_sub_off, discountPercent.toString())
                }
            }

            binding.monthlyPlanOption.setPlanDetails(
                title = fragment.getString(R.string.sub_paywall_monthly_description),
                subTitle = null,
                perMonthPrice = "$monthlyPrice${fragment.getString(R.string._month)}",
                discountTag = sale
            )
            // setOnClickListener replaces the listener set by the previous emission, so repeated
            // offers do not stack click handlers.
            binding.monthlyPlanOption.setOnClickListener {
                fragment.clickButtonLog("monthly")
                fragment.viewModel.setToggle(false)
            }
        }
    }
}
