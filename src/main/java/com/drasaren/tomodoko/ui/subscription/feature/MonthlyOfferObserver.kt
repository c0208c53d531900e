/*
 * Collects the view model's monthly offer and, for each non-null value, renders it on the monthly
 * option against the reference product and installs a click listener that passes index 0.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun FeatureBasedSubscriptionFragment.MonthlyOfferObserver(binding: FragmentFeatureBasedSubscriptionBinding) {
    return viewModel.monthlyOffer.collectLatest {
        it ?: return@collectLatest
        binding.optionMonthly.apply {
            setPlanOffer(it, viewModel.refProduct)

            setOnClickListener(
                FeatureSubscriptionClickListener(this@MonthlyOfferObserver, it, 0)
            )
        }
    }
}
