/*
 * Click handler that starts a subscription purchase through the billing view model, using the
 * currently selected offer and the mapped product id.
 */
package com.drasaren.tomodoko.ui.subscription.feature

class SubscribeAction(private val fragment: FeatureBasedSubscriptionFragment) : () -> Unit {
    override fun invoke() {
        val selectedOffer = fragment.viewModel.selectedOffer.value
        val productId = fragment.viewModel.productId.value
        // Does nothing until both values exist.
        if (selectedOffer != null && productId != null) {
            fragment.billingViewModel
                .subscribe(
                    fragment.requireActivity(),
                    productId,
                    selectedOffer
                )
        }
    }
}
