/*
 * Keeps the continue button tied to the current offer by passing each value of the view model's
 * selectedOffer to bindOfferClick.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import kotlinx.coroutines.flow.collectLatest

suspend fun observeOfferClick(
    fragment: SubPaywallFragmentT3,
    binding: FragmentSubPaywallT3Binding
) {
    // This call returns only when the flow completes or the coroutine is cancelled, so it needs a
    // coroutine of its own.
    fragment.viewModel.selectedOffer.collectLatest { offerDetails ->
        bindOfferClick(offerDetails, binding, fragment)
    }
}
