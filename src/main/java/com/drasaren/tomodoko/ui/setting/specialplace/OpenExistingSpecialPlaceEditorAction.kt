/*
 * Opens the special-place editor over a SpecialPlacesBottomSheet, prefilled from an already saved
 * location. The location's id, name, icon type and coordinates are packed into
 * SpecialPlaceEditArgs under the "specialPlaceEditArgs" bundle key, and isDefaultEditing is false,
 * which sets this apart from the two type-only editor actions.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

internal class OpenExistingSpecialPlaceEditorAction(
    private val location: UserLocationsResult,
    private val sheet: SpecialPlacesBottomSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SpecialPlaceEditPageCollectionFragment().popup(
            sheet.childFragmentManager,
            bundleOf(
                "specialPlaceEditArgs" to SpecialPlaceEditArgs(
                    isDefaultEditing = false,
                    defaultType = location.iconType,
                    defaultPosition = LatLng(
                        location.latitude,
                        location.longitude
                    ),
                    placeId = location.id,
                    customizedPlaceName = location.name
                )
            )
        )
    }
}
