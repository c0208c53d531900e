/*
 * Routes one tap by its fixed mode: mode 0 pops the info fragment up over the sheet, and any other
 * mode dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.utility.popup

internal class InfoOrDismissAction(
    private val sheet: SpecialPlacesPromptBottomSheet,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> SpecialPlaceInfoFragment().popup(sheet.childFragmentManager)
            else -> sheet.dismiss()
        }
    }
}
