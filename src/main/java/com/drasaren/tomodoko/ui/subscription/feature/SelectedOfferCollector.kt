/*
 * Reflects the view model's selected offer in the layout: each non-null offer marks the monthly or
 * yearly option by its period and sets the button label. collect never returns on its own, since
 * StateFlow collection never completes.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import kotlinx.coroutines.flow.collectLatest

class SelectedOfferCollector(
    private val fragment: FeatureBasedSubscriptionFragment,
    private val binding: FragmentFeatureBasedSubscriptionBinding
) {
    suspend fun collect() {
        fragment.viewModel.selectedOffer.collectLatest { selectedOffer ->
            selectedOffer?.let {
                binding.apply {
                    optionMonthly.select(with(BillingUtils) { (it).isMonthlyOffer() })
                    optionYearly.select(with(BillingUtils) { (it).isYearlyOffer() })
                }
                binding.btnSubscribe.text = fragment.getString(R.string.subscribe_duration)
            }
            // Null hides the button but leaves earlier option marks in place.
            binding.btnSubscribe.visibility =
                if (selectedOffer == null) View.INVISIBLE else View.VISIBLE
        }
    }
}
