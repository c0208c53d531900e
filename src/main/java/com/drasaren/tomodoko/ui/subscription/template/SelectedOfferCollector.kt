/*
 * Collects the same selectedOffer flow as observeOfferClick and passes each offer, with the
 * binding, to OfferSelectionCollector.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSelectedOffer(
    fragment: SubPaywallFragmentT3,
    binding: FragmentSubPaywallT3Binding
) {
    // Under collectLatest, a new offer cancels any unfinished handling of the previous one.
    fragment.viewModel.selectedOffer.collectLatest { offerDetails ->
        OfferSelectionCollector(offerDetails, binding)
    }
}
