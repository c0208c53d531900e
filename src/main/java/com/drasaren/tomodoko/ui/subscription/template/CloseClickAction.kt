/*
 * Closes the paywall when run: logs a "close" button event, then dismisses the fragment.
 */
package com.drasaren.tomodoko.ui.subscription.template

class CloseClickAction(private val fragment: SubPaywallFragmentT3) : () -> Unit {
    override fun invoke() {
        fragment.clickButtonLog("close")
        fragment.dismiss()
    }
}
