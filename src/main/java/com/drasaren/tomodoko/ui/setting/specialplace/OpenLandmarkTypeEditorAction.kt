/*
 * Opens the special-place editor from the prompt sheet for a landmark type rather than a saved
 * place. Only the enum constant's name travels as defaultType; position, id and custom name stay
 * null, and isDefaultEditing is true.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

internal class OpenLandmarkTypeEditorAction(
    private val type: SpecialLandmarkUtils.LandmarkType,
    private val sheet: SpecialPlacesPromptBottomSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SpecialPlaceEditPageCollectionFragment().popup(
            sheet.childFragmentManager,
            bundleOf(
                "specialPlaceEditArgs" to SpecialPlaceEditArgs(
                    isDefaultEditing = true,
                    defaultType = type.name,
                    defaultPosition = null,
                    placeId = null,
                    customizedPlaceName = null
                )
            )
        )
    }
}
