/*
 * Builds a callback that takes a remaining count and shows the paywall for the special place
 * rewarded video, tagged "AddSpecialPlaceDialog".
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.utility.presentPaywall

private inline fun TimelineLocationTagFragment.PaywallPresenterLambda(
    binding: FragmentTimelineLocationTagBinding,
    fragment: TimelineLocationTagFragment
): (Int) -> Unit = { remainingCount ->
    val productId = if (remainingCount >= 9) {
        // A count of 9 or more, such as 9 or 12, targets the premium product; a count of 8 or less
        // passes no target plan.
        BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
    } else {
        null
    }
    fragment.presentPaywall(
        "timeline_setting_special_place_rewarded_video",
        tag = "AddSpecialPlaceDialog",
        targetPlanProductId = productId,
        defaultPaywallType = "commonPaywall"
    )
}
