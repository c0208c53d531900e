/*
 * Handles a subscribe tap: starts the billing flow for the selected offer, then logs analytics
 * events that describe the chosen plan. As a Function0 it can be passed wherever a no-argument
 * Unit lambda is expected.
 */
package com.drasaren.tomodoko.ui.subscription

import android.os.Bundle
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToAnalytics

class SubscribeClickHandler(private val fragment: ProductDetailPageFragment, private val binding: FragmentProductDetailPageBinding) :
    Function0<Unit> {
    override fun invoke() {
        // Nothing happens when no offer is selected; productId must be non-null or the !! throws.
        fragment.viewModel.selectedOffer.value?.let { offer ->
            fragment.billingViewModel.subscribe(
                fragment.requireActivity(),
                fragment.productId!!,
                offer
            )

            val bundle = Bundle()
            var planId: String? = null
            // The check for plus runs first, so a base plan id that contains both words is logged
            // as plus.
            if (offer.basePlanId.contains("plus")) {
                planId = "plus"
            } else if (offer.basePlanId.contains("premium")) {
                planId = "premium"
            }

            val isFreeTrial = with(BillingUtils) { (offer).isFreeTrial() }
            // When no plan is recognised the bundle stays empty, but click_subscribe is still
            // logged.
            planId?.let {
                bundle.putString("subscription_plan", it)
                bundle.putBoolean("is_free_trial",isFreeTrial)
                bundle.putString("billing_period",with(BillingUtils) { (offer).getBillingPeriod() })
            }

            if (planId == "plus") {
                binding.root.context.logEvent("bff_vip_plus_click_subscribe")
            } else if (planId == "premium") {
                binding.root.context.logEvent("bff_vip_premium_click_subscribe")
            }

            fragment.requireContext()
                .logToAnalytics("click_subscribe", bundle)
            fragment.clickButtonLog("confirm")
        }
    }
}
