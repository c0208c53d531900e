/*
 * Toggle-switch callback that updates the view model's toggle first, then logs a "switch" click
 * with the new state.
 */
package com.drasaren.tomodoko.ui.subscription.template

class ToggleActionHandler(private val fragment: SubPaywallFragmentT2) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        fragment.viewModel.setToggle.invoke(isOn)
        fragment.clickButtonLog("switch", isOn)
    }
}
