/*
 * Moves the map camera each time the view model emits a move-to-position event; null positions are
 * ignored.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectMoveToPositionEvent(
    fragment: SpecialPlaceResultFragment,
    map: GoogleMap
) {
    fragment.viewModel.moveToPositionEvent.collectLatest { position ->
        moveCameraToPosition(position, fragment, map)
    }
}
