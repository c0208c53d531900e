/*
 * Writes a fixed text, given at construction, into the begin time view when invoked.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding

internal class SetBeginTimeAction(
    private val binding: FragmentEditMarkBinding,
    private val text: String,
) {
    operator fun invoke() {
        binding.beginTimeView.text = text
    }
}
