package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.utility.popup

/**
 * No-arg callbacks of the sheet, chosen by [id]: ends the tutorial and unblocks the UI,
 * pops up the special place info, or hides the sheet.
 */
class SheetActionCallback(
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
    private val id: Int,
) : () -> kotlin.Unit {

    override fun invoke() {
        when (id) {
            0 -> {
                // After tutorial is cleared, TutorialExpandDelay finds no expand callback and does
                // nothing.
                self.viewModel.blockAllUi(false)
                self.tutorial = null
            }
            1 -> {
                // A new info fragment is created on every call and shown on the child fragment
                // manager.
                com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlaceInfoFragment().popup(self.childFragmentManager)
            }
            else -> {
                self.hideBottomSheet()
            }
        }
    }
}
