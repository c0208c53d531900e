/*
 * Points the continue button at a subscription for one offer, using a SubscribeClickAction that
 * holds that offer.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

fun bindOfferClick(
    offerDetails: ProductDetails.SubscriptionOfferDetails?,
    binding: FragmentSubPaywallT3Binding,
    fragment: SubPaywallFragmentT3
) {
    // With no offer there is no setOnSingleClickListener call, so the button keeps whatever
    // listener it already had.
    if (offerDetails == null) return

    binding.btnContinue.setOnSingleClickListener(
        SubscribeClickAction(fragment, offerDetails)
    )
}
