/*
 * Fills the yearly plan card from each yearly offer the view model emits, and changes nothing on a
 * null offer. It takes the offer's last pricing phase as the yearly price and derives a per-month
 * figure and a trial day count from it. It also compares that price with a reference yearly price
 * to build a discount tag. A card click logs "yearly" and switches the toggle on.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import java.util.Locale

class YearlyOfferCollector2(private val binding: FragmentSubPaywallT2Binding, private val fragment: SubPaywallFragmentT2) :
    suspend (ProductDetails.SubscriptionOfferDetails?) -> Unit {
    override suspend fun invoke(yearlyOffer: ProductDetails.SubscriptionOfferDetails?) {
        yearlyOffer?.let { offer ->
            val refProduct = fragment.viewModel.getRefProduct()
            // With no reference product or no "yearly" reference price, refPriceAmountMicros is
            // null and the card gets no discount tag.
            val refPrice = refProduct?.let { with(BillingUtils) { it.getRefPrice("yearly") } }
            val refPriceAmountMicros = refPrice?.priceAmountMicros
            val yearlyPricingPhase = offer.pricingPhases.pricingPhaseList.last()
            val yearlyPriceDisplayed: String = with(BillingUtils) { (yearlyPricingPhase).getTrimmedFormattedPrice() }
            // Whatever removeDigitsDotsCommas leaves of the formatted yearly price is placed in
            // front of the per-month amount.
            val yearlyPriceDisplayedPeriod = yearlyPriceDisplayed.removeDigitsDotsCommas()
            val pricePerMonthDisplayed = with(SubPaywallFragmentT2) { yearlyPricingPhase.priceAmountMicros.getPerMonthPrice() }
            val yearlyTrialDays = with(BillingUtils) { (offer).getFreeTrialDayCount() }.toString()
            val yearlyPricePerMonth = yearlyPriceDisplayedPeriod + pricePerMonthDisplayed

            var sale: String? = null
            if (refPriceAmountMicros != null && refPriceAmountMicros > yearlyPricingPhase.priceAmountMicros) {
                // Integer percent off the reference price, truncated: a reference of 120,000,000
                // micros and a yearly price of 84,000,000 give 36,000,000 * 100 / 120,000,000 =
                // 30.
                val s = (((refPriceAmountMicros - yearlyPricingPhase.priceAmountMicros) * 100) / refPriceAmountMicros).toInt()
                val country = Locale.getDefault()
                // Chinese shows the remaining share of the price instead of the percentage off
                sale = if (country.language == "zh") {
                    // Continuing the example, 100 - 30 = 70, and removing the trailing "0" leaves
                    // "7".
                    binding.root.context.getString(R.string.common_sub_off, (100 - s).toString().removeSuffix("0"))
                } else {
                    binding.root.context.getString(R.string.common_sub_off, s.toString())
                }
            }
            binding.yearlyPlanOption.setPlanDetails(
                title = fragment.getString(R.string.sub_paywall_yearly_description, yearlyTrialDays),
                subTitle = fragment.getString(R.string.sub_paywall_yearly_description_3, yearlyPriceDisplayed),
                perMonthPrice = "${yearlyPricePerMonth}${fragment.getString(R.string._month)}",
                discountTag = sale
            )
            // Each emission replaces the previous listener rather than adding another.
            binding.yearlyPlanOption.setOnClickListener {
                fragment.clickButtonLog("yearly")
                fragment.viewModel.setToggle(true)
            }
        }
    }
}
