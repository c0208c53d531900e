/*
 * Shows loading for about half a second while moving the place slot from HOME to COMPANY or from
 * COMPANY to SCHOOL, clearing the place id and custom name.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import kotlinx.coroutines.delay

internal suspend fun PlaceLoadingJob(viewModel: SpecialPlaceEditViewModel) {
    viewModel.showLoading(true)
    delay(250)
    val nextPlaceItem = when (viewModel.placeItem.value) {
        SpecialLandmarkUtils.LandmarkType.HOME -> SpecialLandmarkUtils.LandmarkType.COMPANY
        SpecialLandmarkUtils.LandmarkType.COMPANY -> SpecialLandmarkUtils.LandmarkType.SCHOOL
        else -> null
    }
    nextPlaceItem?.let {
        viewModel.isEditing.emit(true)
        viewModel._placeItem.emit(nextPlaceItem)
        viewModel._placeId.emit(null)
        viewModel._customizedPlaceName.emit(null)
    }
    delay(250)
    viewModel.showLoading(false)
}
