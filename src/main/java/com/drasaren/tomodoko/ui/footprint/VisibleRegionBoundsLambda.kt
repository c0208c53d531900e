/*
 * Reads the map projection's visible bounds when invoked, not at construction, and passes them to
 * the callback.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

private class VisibleRegionBoundsLambda(
    private val callback: (LatLngBounds) -> Unit,
    private val map: GoogleMap
) {
    fun invoke() {
        callback(map.projection.visibleRegion.latLngBounds)
    }
}
