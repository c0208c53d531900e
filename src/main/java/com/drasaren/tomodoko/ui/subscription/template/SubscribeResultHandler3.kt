/*
 * Reacts to a purchase result. Success logs the subscription and dismisses the fragment, and a
 * user cancel logs a "cancel" click.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.billing.SubscribeResult

internal class SubscribeResultHandler3(
    private val fragment: SubPaywallFragmentT1,
) : (SubscribeResult) -> Unit {
    override fun invoke(result: SubscribeResult) {
        // Any other result is ignored, and the paywall stays open.
        when (result) {
            SubscribeResult.Success -> {
                fragment.subscribedLog()
                fragment.dismiss()
            }
            SubscribeResult.UserCanceled -> {
                fragment.clickButtonLog("cancel")
            }
            else -> Unit
        }
    }
}
