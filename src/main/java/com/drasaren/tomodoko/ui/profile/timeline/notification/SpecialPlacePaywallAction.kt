/*
 * Receives a number and presents the special-place unlock paywall, preselecting the premium
 * product once the number reaches the threshold.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import com.drasaren.tomodoko.utility.presentPaywall

class SpecialPlacePaywallAction(
    private val binding: FragmentSingleTimelineBinding,
    private val fragment: SingleTimelineFragment
) : (Any?) -> Unit {

    override fun invoke(params: Any?) {
        // From 9 special places on, the premium product is offered directly
        val cachedPremiumProductId = if ((params as Number).toInt() >= 9) {
            BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
        } else {
            null
        }
        fragment.presentPaywall(
            "home_map_special_place_unlock",
            tag = "AddSpecialPlaceDialog",
            targetPlanProductId = cachedPremiumProductId,
            defaultPaywallType = "commonPaywall"
        )
    }

}
