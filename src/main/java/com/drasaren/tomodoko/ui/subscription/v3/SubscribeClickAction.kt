/*
 * Handles a subscribe tap. It starts the billing flow for the currently selected offer through the
 * billing view model, then logs analytics. The plan name is taken from the offer's base plan ID.
 * It drives both a plan-specific event and the extra fields of the click_subscribe bundle.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.os.Bundle
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToAnalytics

class SubscribeClickAction(
    private val sheet: SubscriptionBottomSheetV3,
    private val binding: BottomSheetSubscriptionV3Binding
) : Function0<Unit> {
    override fun invoke() {
        // With no selected offer the tap does nothing: no billing and no logging.
        val value = sheet.viewModel.selectedOffer.value ?: return
        val offerDetails = value.offer

        sheet.billingViewModel.subscribe(sheet.requireActivity(), value.productId, offerDetails)

        Bundle().also { bundle ->
            val subscriptionPlan = when {
                offerDetails.basePlanId.contains("plus") -> "plus"
                offerDetails.basePlanId.contains("premium") -> "premium"
                else -> null
            }

            val isFreeTrial = with(BillingUtils) { (offerDetails).isFreeTrial() }
            // For an unrecognised plan the bundle stays empty, but click_subscribe is still
            // logged.
            subscriptionPlan?.let {
                bundle.putString("subscription_plan", it)
                bundle.putBoolean("is_free_trial", isFreeTrial)
                bundle.putString("billing_period", with(BillingUtils) { (offerDetails).getBillingPeriod() })
            }

            if (subscriptionPlan == "plus") {
                binding.root.context.logEvent("bff_vip_plus_click_subscribe")
            } else if (subscriptionPlan == "premium") {
                binding.root.context.logEvent("bff_vip_premium_click_subscribe")
            }

            sheet.requireContext().logToAnalytics("click_subscribe", bundle)
        }
    }
}
