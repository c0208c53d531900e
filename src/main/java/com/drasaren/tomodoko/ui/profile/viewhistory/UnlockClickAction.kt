/*
 * Runs the click behaviour of the view-history unlock buttons, chosen by actionIndex. Indexes 0 to
 * 2 log a VIP click event and open a paywall; any other index logs a rewarded-video click event
 * and requests a rewarded video. logClick picks the friends or nearby event name from
 * fragment.isDatingMode() before the main action runs. Indexes 0 and 1 target the premium product
 * id from BillingClientLifecycle, while 2 passes no target plan.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.presentPaywall

/**
 * Click action for the unlock buttons: 0 = get premium, 1 = premium with free trial,
 * 2 = upgrade plan, anything else = unlock with a rewarded video.
 */
class UnlockClickAction(
    private val fragment: ViewHistoryFragment,
    private val binding: FragmentViewHistoryBinding,
    private val actionIndex: Int,
) : () -> Unit {

    /**
     * Outside dating mode this logs friendsEvent, and in dating mode it logs nearbyEvent; both go
     * through the root view's context.
     */
    private fun logClick(friendsEvent: String, nearbyEvent: String) {
        val context = binding.root.context
        if (!fragment.isDatingMode()) {
            context.logEvent(friendsEvent)
        } else {
            context.logEvent(nearbyEvent)
        }
    }

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                logClick(
                    "bff_viewhistory_friends_click_vip",
                    "bff_viewhistory_nearby_click_vip"
                )
                fragment.presentPaywall(
                    event = "view_history_get_premium",
                    tag = "ViewHistoryFragment",
                    targetPlanProductId = BillingClientLifecycle.getInstance(fragment.requireContext()).premiumProductId,
                    defaultPaywallType = "commonPaywall"
                )
            }

            1 -> {
                logClick(
                    "bff_viewhistory_friends_click_vip",
                    "bff_viewhistory_nearby_click_vip"
                )
                // Same as index 0 except for the event name, which marks the free-trial entry
                // point.
                fragment.presentPaywall(
                    event = "view_history_get_premium_with_free_trial",
                    tag = "ViewHistoryFragment",
                    targetPlanProductId = BillingClientLifecycle.getInstance(fragment.requireContext()).premiumProductId,
                    defaultPaywallType = "commonPaywall"
                )
            }

            2 -> {
                logClick(
                    "bff_viewhistory_friends_click_vip",
                    "bff_viewhistory_nearby_click_vip"
                )
                // targetPlanProductId is omitted here, so presentPaywall falls back to its own
                // default for that parameter.
                fragment.presentPaywall(
                    event = "view_history_upgrade_plan",
                    tag = "ViewHistoryFragment",
                    defaultPaywallType = "commonPaywall"
                )
            }

            else -> {
                logClick(
                    "bff_viewhistory_friends_click_rv",
                    "bff_viewhistory_nearby_click_rv"
                )
                // Passes 5000L as the timeout argument, the flag true, and a FragmentAction with
                // index 1 built on the fragment.
                fragment.adViewModel.showGeneralRewardedVideoWithTimeout(
                    5000L,
                    true,
                    FragmentAction(1, fragment)
                )
            }
        }
    }
}
