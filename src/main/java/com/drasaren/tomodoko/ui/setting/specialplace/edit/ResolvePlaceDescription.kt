/*
 * Picks a special place's description: the home type always gets one fixed string resource, and a
 * given description is otherwise kept. A missing description is filled from the location result,
 * then the type's description resource, then an empty string.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

private suspend fun resolvePlaceDescription(
    placeDesc: String?,
    result: UserLocationsResult?,
    type: SpecialLandmarkUtils.LandmarkType,
    viewModel: SpecialPlaceEditViewModel
): String? {
    var placeDescription = placeDesc
    if (type.type == SpecialLandmarkUtils.LandmarkType.HOME.type) {
        placeDescription = viewModel.appContext.getString(2132019193)
    } else if (placeDescription == null) {
        if (result != null) {
            placeDescription = result.getPlaceDesc(viewModel.appContext)
        } else if (type.descriptionResource != null && type.type != SpecialLandmarkUtils.LandmarkType.OTHER.type) {
            placeDescription = viewModel.appContext.getString(type.descriptionResource as Int)
        } else {
            placeDescription = ""
        }
    }
    return placeDescription
}
