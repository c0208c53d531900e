/*
 * Close-button callback that logs a "close" click first, then dismisses the paywall fragment.
 */
package com.drasaren.tomodoko.ui.subscription.template

class CloseButtonAction(private val fragment: SubPaywallFragmentT2) : () -> Unit {
    override fun invoke() {
        fragment.clickButtonLog("close")
        fragment.dismiss()
    }
}
