/*
 * Collects the yearly offer and, for each non-null value, passes it to selectPlan flagged as
 * yearly, then renders it on the yearly option with a click listener that passes index 1.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun FeatureBasedSubscriptionFragment.YearlyOfferObserver(binding: FragmentFeatureBasedSubscriptionBinding) {
    return viewModel.yearlyOffer.collectLatest {
        it ?: return@collectLatest
        viewModel.selectPlan.invoke(it, true)

        binding.optionYearly.apply {
            setPlanOffer(it, viewModel.refProduct)

            setOnClickListener(
                FeatureSubscriptionClickListener(this@YearlyOfferObserver, it, 1)
            )
        }
    }
}
