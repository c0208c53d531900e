/*
 * Collects the view model's selected-offer flow into a SelectedOfferCollector2, so card
 * highlighting follows the selection; collectLatest drops an unfinished update when a newer value
 * arrives.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SelectedOfferObserver(private val binding: FragmentSubPaywallT2Binding, private val fragment: SubPaywallFragmentT2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.selectedOffer.collectLatest(SelectedOfferCollector2(binding))
    }
}
