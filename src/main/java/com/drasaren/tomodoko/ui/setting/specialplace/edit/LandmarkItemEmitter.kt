/*
 * Emits the landmark item that SpecialLandmarkUtils builds for the given name into the view
 * model's place item flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

class LandmarkItemEmitter(
    private val viewModel: SpecialPlaceEditViewModel,
    private val landmarkName: String?,
) {
    suspend fun emit() {
        viewModel._placeItem.emit(SpecialLandmarkUtils.getLandmarkItem(landmarkName))
    }
}
