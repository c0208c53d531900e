/*
 * Click action for the confirm button that starts a subscription purchase for the fragment's
 * productId with one chosen offer, then logs the confirm click.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails

class SubscribeConfirmAction(
    private val fragment: SubPaywallFragmentT2,
    private val offerDetails: ProductDetails.SubscriptionOfferDetails,
) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            billingViewModel.subscribe(
                requireActivity(),
                productId,
                offerDetails
            )
            clickButtonLog("confirm")
        }
    }
}
