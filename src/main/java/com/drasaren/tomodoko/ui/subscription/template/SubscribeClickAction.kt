/*
 * Runs on a continue tap: starts the billing flow for the fragment's product and the chosen offer,
 * then logs a "confirm" click.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails

class SubscribeClickAction(
    private val fragment: SubPaywallFragmentT3,
    private val offerDetails: ProductDetails.SubscriptionOfferDetails
) : () -> Unit {
    override fun invoke() {
        // The billing flow needs the host activity, and requireActivity throws if the fragment is
        // not attached.
        val activity = fragment.requireActivity()
        fragment.billingViewModel.subscribe(activity, fragment.productId, offerDetails)
        fragment.clickButtonLog("confirm")
    }
}
