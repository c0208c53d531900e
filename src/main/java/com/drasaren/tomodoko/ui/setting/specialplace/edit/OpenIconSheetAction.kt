/*
 * Click handler that shows the icon-selection bottom sheet in the fragment's child fragment
 * manager, passing the current type's string under defaultIconType.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType
import com.drasaren.tomodoko.utility.popup

internal class OpenIconSheetAction(
    private val fragment: SetSpecialPlaceFragment,
    private val type: LandmarkType,
) : () -> Unit {
    override fun invoke() {
        SelectPlaceIconBottomSheet().popup(
            fragment.childFragmentManager,
            Bundle().apply { putString("defaultIconType", type.type) }
        )
    }
}
