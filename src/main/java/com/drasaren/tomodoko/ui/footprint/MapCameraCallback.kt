/*
 * Camera animation callback that reports the map's visible bounds when the move finishes. It also
 * marks the fragment's initial camera position as set, which enables the bound updates in
 * PostDelayedCameraIdleRunnable. Cancellation does nothing.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

class MapCameraCallback(
    private val updateVisibleBounds: (LatLngBounds) -> Unit,
    private val googleMap: GoogleMap,
    private val fragment: FootprintFragment
) : GoogleMap.CancelableCallback {
    override fun onCancel() {
        // ignored
    }

    override fun onFinish() {
        val visibleRegion = googleMap.projection.visibleRegion
        val latLngBounds = visibleRegion.latLngBounds
        updateVisibleBounds(latLngBounds)
        fragment.hasInitCameraPosition = true
    }
}
