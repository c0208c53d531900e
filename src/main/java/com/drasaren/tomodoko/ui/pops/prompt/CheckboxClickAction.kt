/*
 * Forwards a row click to its checkbox, which then toggles and fires its own listeners.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding

class CheckboxClickAction(private val binding: AdapterItemUserSelectorBinding) : () -> Unit {
    override fun invoke() {
        binding.checkbox.performClick()
    }
}
