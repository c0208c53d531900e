/*
 * Handles a tap on subscribe: starts the billing flow for the currently selected offer, then logs
 * analytics about it. Nothing happens when no offer is selected.
 */
package com.drasaren.tomodoko.ui.subscription

import android.os.Bundle
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToAnalytics

/**
 * Implements () -> Unit so it can be passed wherever a no-argument callback is expected.
 */
internal class SubscribeClickAction(
    private val fragment: ProductDetailPageFragmentV2,
    private val binding: FragmentProductDetailPageV2Binding
) : () -> Unit {
    override fun invoke() {
        // With an offer selected, productId must be non-null, or the !! throws before anything is
        // logged.
        fragment.viewModel.selectedOffer.value?.let { selectedOffer ->
            fragment.billingViewModel.subscribe(
                fragment.requireActivity(),
                fragment.productId!!,
                selectedOffer
            )
            val subscriptionInfo = Bundle()
            // The plan comes from the base plan id text; an id containing both words counts as
            // plus, and one with neither gives no plan.
            val plan = when {
                selectedOffer.basePlanId.contains("plus") -> "plus"
                selectedOffer.basePlanId.contains("premium") -> "premium"
                else -> null
            }
            val isFreeTrial = with(BillingUtils) { (selectedOffer).isFreeTrial() }
            // Without a plan the bundle stays empty, yet click_subscribe is still logged.
            plan?.let {
                subscriptionInfo.putString("subscription_plan", it)
                subscriptionInfo.putBoolean("is_free_trial", isFreeTrial)
                subscriptionInfo.putString(
                    "billing_period",
                    with(BillingUtils) { (selectedOffer).getBillingPeriod() }
                )
            }

            when (plan) {
                "plus" -> binding.root.context.logEvent(
                    "bff_vip_plus_click_subscribe"
                )
                "premium" -> binding.root.context.logEvent(
                    "bff_vip_premium_click_subscribe"
                )
            }

            fragment.requireContext().logToAnalytics(
                "click_subscribe",
                subscriptionInfo
            )
        }
    }
}
