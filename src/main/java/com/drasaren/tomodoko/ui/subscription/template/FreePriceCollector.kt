/*
 * Keeps the special-offer text in step with the view model's free price by formatting each emitted
 * value into a string resource.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT1Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class FreePriceCollector(
    private val binding: FragmentSubPaywallT1Binding,
    private val fragment: SubPaywallFragmentT1,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels work for an older value when a newer one arrives, so the text ends
        // on the newest price.
        fragment.viewModel.freePrice.collectLatest { freePrice ->
            binding.specialOfferTextView.text = fragment.getString(2132019233, freePrice)
        }
    }
}
