/*
 * Moves the map camera to a position, then schedules a delayed place-icon layout in the fragment's
 * lifecycle scope.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

suspend fun moveCameraToPosition(
    position: LatLng?,
    fragment: SpecialPlaceResultFragment,
    map: GoogleMap
) {
    // A null position means no move and no layout.
    position ?: return
    fragment.moveCamera(position, map)
    // Not awaited, so this returns before the layout runs.
    fragment.lifecycleScope.launch {
        setPlaceIconLayoutDelayed(fragment, map)
    }
}
