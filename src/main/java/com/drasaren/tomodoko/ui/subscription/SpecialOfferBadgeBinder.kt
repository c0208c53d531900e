/*
 * Fills the special offer text view with a promotional line built from the selected offer in a UI
 * model, or hides the view when there is no model. SpecialOfferExpiryBinder also writes this text
 * view, so whichever binder runs last sets its text and visibility.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isGone
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding

class SpecialOfferBadgeBinder(
    private val binding: FragmentProductDetailPageBinding
) {

    fun bind(specialOfferType: OfferInfoUiModel?) {
        binding.specialOfferDurationTextView.isGone =
            specialOfferType == null
        specialOfferType?.let {
            // The last pricing phase is the price that applies after any trial or intro phases;
            // last() throws if the list is empty.
            val trimmedFormattedPrice =
                it.selectedOffer.pricingPhases.pricingPhaseList.last().let { it1 ->
                    with(BillingUtils) { (it1).getTrimmedFormattedPrice() }
                }

            // This is computed for every offer but used only in the yearly free-trial message.
            val freeTrialDurationStr = with(BillingUtils) { (it.selectedOffer).getFreeTrialDayCount() }


            // There are three cases: a yearly offer with a free trial, a yearly offer without one,
            // and any offer that is not yearly.
            val discountAdText = if (with(BillingUtils) { (it.selectedOffer).isYearlyOffer() }) {
                if (with(BillingUtils) { (it.selectedOffer).isFreeTrial() }) {
                    binding.root.context.getString(
                        R.string.grab_now_free_trial_to_the_premium_plan,
                        freeTrialDurationStr.toString(), trimmedFormattedPrice
                    )
                } else {
                    binding.root.context.getString(
                        R.string.current_promotion_safe_money_with_vip,
                        trimmedFormattedPrice
                    )
                }
            } else {
                binding.root.context.getString(
                    R.string.current_promotion_save_more_with_vip,
                    trimmedFormattedPrice
                )
            }

            binding.specialOfferDurationTextView.text = discountAdText
        }
    }
}
