/*
 * Maps an index to a button action on the received sheet: 0 opens an info popup, 1 opens the main
 * pops screen and closes the sheet, and any other value only closes it.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.popup

internal class ReceivedSheetAction(private val sheet: PopsReceivedBottomSheet, private val index: Int) :
    (() -> Unit) {
    override fun invoke() {
        with(sheet) {
            when (index) {
                0 -> {
                    PopsInfoFragment()
                        .popup(childFragmentManager)
                }

                1 -> {
                    val popsFragment = PopsFragment()
                    // This goes through the parent manager, not the sheet's child manager, because
                    // the sheet is dismissed on the next line.
                    popsFragment.popup(parentFragmentManager)
                    dismiss()
                }

                else -> dismiss()
            }
        }
    }
}
