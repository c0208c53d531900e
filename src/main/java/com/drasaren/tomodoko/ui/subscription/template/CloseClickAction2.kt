/*
 * Close-button handler that logs a "close" click and then dismisses the fragment.
 */
package com.drasaren.tomodoko.ui.subscription.template

internal class CloseClickAction2(
    private val fragment: SubPaywallFragmentT1,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Every mode value takes the same steps, logging before dismissing.
        when(mode) {
            0 -> {
                fragment.clickButtonLog("close")
                fragment.dismiss()
            }
            else -> {
                fragment.clickButtonLog("close")
                fragment.dismiss()
            }
        }
    }
}
