/*
 * Validates the place name, then saves the place at the given coordinates through a request flow
 * whose responses go to SpecialPlaceSaveCollector.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.onCompletion

internal suspend fun savePlace(viewModel: SpecialPlaceEditViewModel, latLng: LatLng) {
    // An auto-filled name, when one exists, replaces the customized name before the checks below.
    viewModel.getAutoInputPlaceName()?.let { viewModel._customizedPlaceName.emit(it) }
    val currentId = viewModel._placeId.value
    val currentPlaceName = viewModel.currentPlaceName
    // 996: invalid name, 997: duplicated name
    if (viewModel.isNameInvalid()) {
        viewModel._setPlaceErrorEvent.postValue(996)
    } else if (viewModel.isNameDuplicated(currentPlaceName)) {
        viewModel._setPlaceErrorEvent.postValue(997)
    } else {
        // Whether the flow finishes normally or fails, onCompletion hides the loading indicator.
        viewModel.requestFow(
            true,
            { saveSpecialPlace(viewModel, currentId, latLng) },
            SpecialPlaceEditErrorCallback(viewModel, 5)
        )
            .onCompletion { viewModel.showLoading(false) }
            .collect(SpecialPlaceSaveCollector(viewModel, latLng))
    }
}
