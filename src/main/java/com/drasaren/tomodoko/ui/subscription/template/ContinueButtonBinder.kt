/*
 * Wires the continue button to start a subscription purchase for the chosen offer. The fragment's
 * activity and product id go to the billing view model, and a "confirm" click is logged.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT1Binding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class ContinueButtonBinder(
    private val binding: FragmentSubPaywallT1Binding,
    private val fragment: SubPaywallFragmentT1,
) : (ProductDetails.SubscriptionOfferDetails?) -> Unit {
    override fun invoke(selectedOffer: ProductDetails.SubscriptionOfferDetails?) {
        // With a null offer, this code leaves the button's listener untouched.
        if (selectedOffer != null) {
            binding.btnContinue.setOnSingleClickListener {
                // The offer captured at bind time is the one bought when the button is tapped.
                fragment.billingViewModel.subscribe(fragment.requireActivity(), fragment.productId, selectedOffer)
                fragment.clickButtonLog("confirm")
            }
        }
    }
}
