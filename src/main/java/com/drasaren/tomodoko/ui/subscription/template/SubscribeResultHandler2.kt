/*
 * Reacts to a subscription outcome: success logs the subscription and closes the paywall, a user
 * cancel logs a "cancel" click, and any other result is ignored.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.billing.SubscribeResult

class SubscribeResultHandler2(private val fragment: SubPaywallFragmentT3) : (SubscribeResult) -> Unit {
    override fun invoke(result: SubscribeResult) {
        if (result == SubscribeResult.Success) {
            fragment.subscribedLog()
            fragment.dismiss()
        } else if (result == SubscribeResult.UserCanceled) {
            fragment.clickButtonLog("cancel")
        }
    }
}
