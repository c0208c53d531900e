/*
 * Handles the trial switch by storing its new state in the view model and logging a "switch" click
 * with the checked value.
 */
package com.drasaren.tomodoko.ui.subscription.template

class SwitchChangeHandler(private val fragment: SubPaywallFragmentT3) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.viewModel.setToggle(checked)
        fragment.clickButtonLog("switch", checked)
    }
}
