/*
 * Returns the map's currently visible region as latitude-longitude bounds; GoogleMap requires this
 * read on the main thread.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

class VisibleBoundsFetcher(private val map: GoogleMap) {
    fun fetch(): LatLngBounds {
        return map.projection.visibleRegion.latLngBounds
    }
}
