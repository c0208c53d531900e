/*
 * Opens the special-place editor from SpecialPlacesBottomSheet in default-editing mode, with a raw
 * string as defaultType in place of a LandmarkType's name. Position, place id and custom name are
 * null, so nothing from a saved place is prefilled.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

internal class OpenNewSpecialPlaceEditorAction(
    private val placeName: String,
    private val sheet: SpecialPlacesBottomSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SpecialPlaceEditPageCollectionFragment().popup(
            sheet.childFragmentManager,
            bundleOf(
                "specialPlaceEditArgs" to SpecialPlaceEditArgs(
                    isDefaultEditing = true,
                    defaultType = placeName,
                    defaultPosition = null,
                    placeId = null,
                    customizedPlaceName = null
                )
            )
        )
    }
}
