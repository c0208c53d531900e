/*
 * Builds a coroutine body that updates each marker's screen position, zoom and bearing, then
 * refreshes the self-location marker and draws footprints with the current projection.
 */
package com.drasaren.tomodoko.ui.marker

import android.util.Log
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

fun updateMarkersAndFootprint(
    markers: List<MarkerView>,
    layout: MapOverlayLayout,
    map: GoogleMap
): suspend CoroutineScope.() -> Unit {
    return {
        markers.asSequence().forEach {
            // A marker that throws is logged and skipped, so the rest still update.
            try {
                it.updatePositionOnScreen()
                it.updateZoomOnScreen()
                it.updateBearingOnScreen()
            } catch (e: Exception) {
                Log.e("MapOverlayLayout", "Error updating marker: ${e.message}")
            }
        }
        layout.refreshSelfPreciseLocationMarker()
        layout.drawFootprint(map.projection)
    }
}
