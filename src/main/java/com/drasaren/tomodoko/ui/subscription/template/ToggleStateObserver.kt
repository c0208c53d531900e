/*
 * Passes each value of the view model's isToggleOn flow to updateToggleUi, which redraws the trial
 * controls.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import kotlinx.coroutines.flow.collectLatest

suspend fun observeToggleState(fragment: SubPaywallFragmentT3, binding: FragmentSubPaywallT3Binding) {
    fragment.viewModel.isToggleOn.collectLatest { isToggleOn ->
       updateToggleUi(isToggleOn,binding,fragment)
    }
}
