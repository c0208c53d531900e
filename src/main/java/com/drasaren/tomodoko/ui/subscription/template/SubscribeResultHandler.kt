/*
 * Handles a purchase result for the T2 paywall: success logs the subscription and dismisses the
 * fragment, a user cancel logs a "cancel" click, and any other result does nothing.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.billing.SubscribeResult

class SubscribeResultHandler(private val fragment: SubPaywallFragmentT2) : (SubscribeResult) -> Unit {
    override fun invoke(result: SubscribeResult) {
        when (result) {
            is SubscribeResult.Success -> {
                fragment.subscribedLog()
                fragment.dismiss()
            }

            is SubscribeResult.UserCanceled -> {
                fragment.clickButtonLog("cancel")
            }

            else -> {
            }
        }
    }
}
