/*
 * Click action that hides the special landmark sheet, stops landmark focus on the binding, then
 * pops up the special places bottom sheet.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.utility.popup

class OpenSpecialPlacesSheet(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.bottomSheetSpecialLandmark.hide()
        with(fragment) { fragment.binding.stopFocusLandmark() }
        SpecialPlacesBottomSheet().popup(fragment.childFragmentManager)
    }
}
