/*
 * Emits a position to the view model's move-to-position event after a fixed pause.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay

internal suspend fun SpecialPlaceEditViewModel.emitMoveToPosition(latLng: LatLng) {
    // Cancelling the calling coroutine during this 300 ms pause drops the emission.
    delay(300)
    _moveToPositionEvent.emit(latLng)
}
