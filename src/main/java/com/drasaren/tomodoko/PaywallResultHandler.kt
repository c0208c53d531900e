package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

// mode 0 counts the trigger event, mode 1 falls back to the start-using screen when no paywall is shown,
// every other mode only reports a presented paywall
class PaywallResultHandler(
    private val activity: MainActivity,
    private val actionData: ACPSActionData,
    private val mode: Int
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        when (mode) {
            // Only a presented paywall is counted, and a false result does nothing in this mode.
            0 -> if (result) {
                activity.acpsManager.countByTrigger("commonCountEvent", actionData.getExtraObject())
            }

            1 -> if (result) {
                activity.onPaywallPresented(actionData, actionData.type)
            } else {
                // Without a paywall, mode 1 sends the user to the start-using screen instead.
                activity.toStartUsingFragment()
            }

            else -> if (result) {
                activity.onPaywallPresented(actionData, actionData.type)
            }
        }
    }
}
