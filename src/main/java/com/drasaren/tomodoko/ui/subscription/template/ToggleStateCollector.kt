/*
 * Renders the free-trial toggle state: it moves the switch to match, then swaps the info text and
 * the continue-button label between their free-trial and plain versions. Clicks on the yearly and
 * monthly cards also drive this same state.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding

class ToggleStateCollector(private val binding: FragmentSubPaywallT2Binding, private val fragment: SubPaywallFragmentT2) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(isToggleOn: Boolean) {
        binding.freeTrialToggle.setToggle(isToggleOn)

        binding.infoTextView.text = if (isToggleOn) {
            fragment.getString(R.string.sub_paywall_free_trial_description_2)
        } else {
            fragment.getString(R.string.sub_paywall_free_trial_description)
        }

        binding.btnContinue.text = if (isToggleOn) {
            fragment.getString(R.string.sub_paywall_free_trial_button_text)
        } else {
            fragment.getString(R.string.common_continue)
        }
    }
}
