/*
 * Hides the special landmark sheet and ends any landmark focus. It then opens the special places
 * bottom sheet in the fragment's child fragment manager.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.utility.popup

class OpenSpecialPlacesAction(
    private val fragment: FootprintFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.bottomSheetSpecialLandmark.hide()
        fragment.stopFocusLandmark(fragment.binding)
        SpecialPlacesBottomSheet().popup(fragment.childFragmentManager)
    }
}
