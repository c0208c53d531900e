/*
 * Collects the view model's yearly offer flow into a YearlyOfferCollector2 and stays suspended
 * while the flow emits; collectLatest drops an unfinished card update when a newer offer arrives.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class YearlyOfferObserver(private val binding: FragmentSubPaywallT2Binding, private val fragment: SubPaywallFragmentT2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.yearlyOffer.collectLatest(YearlyOfferCollector2(binding, fragment))
    }
}
