/*
 * Keeps the continue button bound to the current offer: each non-null offer emitted by the view
 * model's selectedOffer replaces the button's click action with a SubscribeConfirmAction for that
 * offer.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

class SelectedOfferCollector3(
    private val fragment: SubPaywallFragmentT2,
    private val binding: FragmentSubPaywallT2Binding
) {
    suspend fun collect() {
        fragment.viewModel.selectedOffer.collectLatest { offerDetails ->
            if (offerDetails != null) {
                binding.btnContinue.setOnSingleClickListener(
                    SubscribeConfirmAction(
                        fragment,
                        offerDetails
                    )
                )
            }
        }
    }
}
