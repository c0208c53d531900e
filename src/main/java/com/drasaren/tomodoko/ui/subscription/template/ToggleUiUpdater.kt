/*
 * Draws the trial state: sets the toggle itself, then picks the info text and continue-button
 * label for on or off.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding

suspend fun updateToggleUi(
    isOn: Boolean,
    binding: FragmentSubPaywallT3Binding,
    fragment: SubPaywallFragmentT3
) {
    // Only the toggle and two texts change here; the button's click listener is set by
    // bindOfferClick.
    binding.freeTrialToggle.setToggle(isOn)
    binding.infoTextView.text =
        if (isOn) fragment.getString(R.string.text_trial_enabled) else fragment.getString(R.string.text_enable_trial_description)
    binding.btnContinue.text =
        if (isOn) fragment.getString(R.string.button_confirm_and_sub) else fragment.getString(R.string.subscribe_now)
}
