/*
 * Collects the view model's yearly offer and fills the yearly plan option with a free-trial title,
 * the full yearly price and a per-month price. It adds a discount tag when a reference yearly
 * price is higher. A click on the option selects the yearly plan in the view model and logs the
 * click. collectLatest cancels work for an older emission when a new one arrives, and a null offer
 * leaves the option as it was.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

internal suspend fun YearlyOfferLauncher(
    fragment: SubPaywallFragmentT3,
    binding: FragmentSubPaywallT3Binding,
) {
    fragment.viewModel.yearlyOffer.collectLatest { offer ->
        offer?.run {
            // Without a reference product, referencePrice stays null and no discount tag is shown.
            val refProduct = fragment.viewModel.getRefProduct()
            val referencePrice = refProduct?.let {
                with(BillingUtils) { (refProduct).getRefPrice("yearly") }
            }?.priceAmountMicros
            val price = this.pricingPhases.pricingPhaseList.first()
            val formattedPrice = with(BillingUtils) { (price).getTrimmedFormattedPrice() }
            // Whatever is left of the formatted price after removeDigitsDotsCommas becomes the
            // prefix of the per-month price.
            val currencySymbol = formattedPrice.removeDigitsDotsCommas()
            val perMonthPrice = currencySymbol + SubPaywallFragmentT3.getPerMonthPrice(price.priceAmountMicros)
            val freeTrialDayCount = with(BillingUtils) { (offer).getFreeTrialDayCount() }
            val discountTextWithPerMonthPrice = if (referencePrice != null && referencePrice > price.priceAmountMicros) {
                // Long integer division truncates: a reference of 120,000,000 micros and a price
                // of 84,000,000 give 100 * 36,000,000 / 120,000,000 = 30.
                val havePercentageDiscount = formattedPrice to (100 * (referencePrice - price.priceAmountMicros) / referencePrice).toInt()
                val discountPercentValue = havePercentageDiscount.second
                discountPercentValue.let {
                    if (Locale.getDefault().language == "zh") {
                        //對中文做特殊處理
                        val remainingPercent = 100 - discountPercentValue
                        val formattedRemainPercent = remainingPercent.toString().removeSuffix("0")
                        binding.root.context.getString(R.string.discount_deduction_ads, formattedRemainPercent)
                    } else {
                        binding.root.context.getString(R.string.discount_deduction_ads, discountPercentValue.toString())
                    }
                }
            } else {
                null
            }

            binding.yearlyPlanOption.setPlanDetails(
                title = fragment.getString(
                    R.string.yearly_membership_free_trial,
                    freeTrialDayCount.toString()
                ),
                subTitle = fragment.getString(R.string.yearly_membership_price, formattedPrice),
                perMonthPrice = perMonthPrice + fragment.getString(com.drasaren.tomodoko.R.string.label_per_month),
                discountTag = discountTextWithPerMonthPrice
            )

            binding.yearlyPlanOption.setOnClickListener {
                fragment.viewModel.setToggle(true)
                fragment.clickButtonLog("productItem")
            }
        }
    }
}
