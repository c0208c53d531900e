/*
 * Collects the view model's monthly offer and fills the monthly plan option with a title, a
 * per-month price built from the first pricing phase, and a discount tag. It then sets the option
 * so a click selects the monthly plan in the view model and logs the click. Because collectLatest
 * is used, a new emission cancels work still running for the previous one, and a null offer leaves
 * the option unchanged.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

internal suspend fun MonthlyOfferLauncher(
    fragment: SubPaywallFragmentT3,
    binding: FragmentSubPaywallT3Binding,
) {
    fragment.viewModel.monthlyOffer.collectLatest { offer ->
        offer?.run {
            // Only the first pricing phase is read, and first() throws NoSuchElementException if
            // the list is empty.
            val price = this.pricingPhases.pricingPhaseList.first()
            val formattedPrice = with(BillingUtils) { (price).getTrimmedFormattedPrice() }
            // The monthly plan has no reference price, so the reference is 0 here
            val discountText = if (0 > price.priceAmountMicros) {
                val havePercentageDiscount = formattedPrice to (100 * (0 - price.priceAmountMicros) / 0).toInt()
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

            binding.monthlyPlanOption.setPlanDetails(
                title = fragment.getString(R.string.monthly_subscribed),
                subTitle = null,
                perMonthPrice = formattedPrice + fragment.getString(com.drasaren.tomodoko.R.string.label_per_month),
                discountTag = discountText
            )

            // The listener is replaced on every non-null emission, and setToggle(false) picks
            // monthly where the yearly option passes true.
            binding.monthlyPlanOption.setOnClickListener {
                fragment.viewModel.setToggle(false)
                fragment.clickButtonLog("productItem")
            }
        }
    }
}
