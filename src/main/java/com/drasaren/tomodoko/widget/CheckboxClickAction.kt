package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding

/**
 * Lambda that performs a click on the checkbox represented by [binding].
 */
internal class CheckboxClickAction(
    private val binding: AdapterItemUserSelectorBinding,
) : () -> Unit {
    override fun invoke() {
        // Uses performClick so the checkbox's own listeners and state change run.
        binding.checkbox.performClick()
    }
}
