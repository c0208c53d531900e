/*
 * Turns a prompt sheet and an index into a no-argument click action. Invoking it with index 0
 * opens an info popup through the sheet's child fragment manager; any other index dismisses the
 * sheet.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.popup

internal class PromptActionLambda2(
    private val sheet: PopsPromptBottomSheet,
    private val index: Int
) : (() -> Unit) {

    override fun invoke() {
        // Each helper checks the index again, so for 0 only the popup branch runs and for any
        // other value only dismiss runs.
        when (index) {
            0 -> sheet.handleFirstAction()
            else -> sheet.handleSecondAction()
        }
    }

    private fun PopsPromptBottomSheet.handleFirstAction() {
        when (index) {
            0 -> {
                val fragment = PopsInfoFragment()
                fragment.popup(childFragmentManager)
            }

            else -> dismiss()
        }
    }

    private fun PopsPromptBottomSheet.handleSecondAction() {
        when (index) {
            0 -> {
                val fragment = PopsInfoFragment()
                fragment.popup(childFragmentManager)
            }

            else -> dismiss()
        }
    }
}
