/*
 * Waits 300 ms, then emits the given coordinates through the view model's _moveToPositionEvent,
 * suspending until the emit returns.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.delay

suspend fun emitMoveToPositionLambda(viewModel: com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel, latLng: com.google.android.gms.maps.model.LatLng) {
    delay(300)
    viewModel._moveToPositionEvent.emit(
        latLng
    )
}
