/*
 * Runs one paywall reaction on MainActivity when invoked, chosen by an integer kind. Kinds 0, 1, 3
 * and 5 report a presented paywall with source "SW". Kind 2 and unlisted kinds trigger back-off
 * events. Kind 4 routes by event name, then reports the subscription.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent

class SuperWallActionHandler(
    private val actionData: ACPSActionData,
    private val activity: MainActivity,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Same as the primary constructor, but takes the first two arguments in swapped order.
     */
    constructor(activity: MainActivity, actionData: ACPSActionData, kind: Int) : this(actionData, activity, kind)

    override fun invoke() {
        handleAction()
    }

    fun handleAction() {
        when (kind) {
            0 -> activity.onPaywallPresented(actionData, "SW")
            1 -> activity.onPaywallPresented(actionData, "SW")
            2 -> activity.superWallBackOffEvent(actionData)
            3 -> {
                // Logged only for the after_sales_pitch event, and only before the user has
                // reached the home map.
                if (actionData.event == "after_sales_pitch" && !SharedPrefUtils.haveEnteredHomeMap(activity)) {
                    activity.logEvent("bff_onboarding_paywall")
                }
                activity.onPaywallPresented(actionData, "SW")
            }
            4 -> {
                when (actionData.event) {
                    "after_sales_pitch" -> activity.toStartUsingFragment()
                    "bff_shake_to_find_friend" -> activity.toShakeToAddFriendPage(actionData)
                    "bff_onboarding_completed" -> activity.onBoardingEnd()
                    else -> {
                        // Events not matched above set both the timeline and the friend-update
                        // notification events from the same action data.
                        activity.setTimelineEvent(actionData)
                        activity.setFriendLastUpdateNotificationEvent(actionData)
                    }
                }
                activity.onSuperWallSubscribed(actionData)
            }
            5 -> activity.onPaywallPresented(actionData, "SW")
            else -> activity.superWallWithNotSubscribedBackOffEvent(actionData)
        }
    }
}
