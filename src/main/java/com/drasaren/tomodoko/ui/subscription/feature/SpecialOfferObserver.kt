/*
 * Fills the special offer duration text from one of two view model streams, chosen once by the
 * device language when collection starts. English shows the selected offer's price terms, and
 * other languages show the offer deadline as a date. In both branches a null value hides the text
 * view and leaves its previous text in place.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import com.drasaren.tomodoko.utility.toDateString
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

internal suspend fun FeatureBasedSubscriptionFragment.SpecialOfferObserver(binding: FragmentFeatureBasedSubscriptionBinding) {
    // Non-English locales show the offer deadline instead of the price details
    val showFakeEndDate = Locale.getDefault().language != "en"

    if (!showFakeEndDate) {
        viewModel.selectedOfferInfo.collectLatest {
            binding.specialOfferDurationTextView.isVisible = it != null

            it ?: return@collectLatest
            // The price comes from the last pricing phase, which is the one after any trial or
            // introductory phases.
            val price = with(BillingUtils) { (it.selectedOffer.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() }

            val freeTrialDayCount = with(BillingUtils) { (it.selectedOffer).getFreeTrialDayCount() }
            // Yearly offers choose between trial-then-yearly and first-year wording; any other
            // offer uses first-month wording.
            val text = if (with(BillingUtils) { (it.selectedOffer).isYearlyOffer() }) {
                if (with(BillingUtils) { (it.selectedOffer).isFreeTrial() }) {
                    binding.root.context.getString(
                        R.string.free_trial_period_then_yearly,
                        freeTrialDayCount.toString(),
                        price
                    )
                } else {
                    binding.root.context.getString(R.string.first_year_only, price)
                }
            } else {
                binding.root.context.getString(R.string.your_first_month, price)
            }
            binding.specialOfferDurationTextView.text = text
        }
    } else {
        viewModel.offerDeadline.collectLatest {
            binding.specialOfferDurationTextView.isVisible = it != null

            it ?: return@collectLatest
            // The deadline is formatted with the localized date format string.
            val dateString = it.toDateString(getString(R.string.date_format))

            binding.specialOfferDurationTextView.text = getString(R.string.time_limited_special_offer_ends_date, dateString)
        }
    }
}
