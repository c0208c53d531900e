/*
 * Recentres the camera on the marker after a 50 ms suspend. It keeps the current zoom, sets the
 * given bearing, and animates over 300 ms. The caller's lambda is wrapped in a MapRotationCallback
 * for the animation's end.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.delay

class SetMapRotationTask(
    private val markerView: AgentMarkerView,
    private val bearing: Float,
    private val callback: () -> Unit
) {
    suspend operator fun invoke() {
        delay(50)
        val cameraPosition = CameraPosition.Builder()
            .target(markerView.coordinateOnMap)
            .zoom(markerView.googleMap.cameraPosition.zoom)
            .bearing(bearing)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        val mapRotationCallback = MapRotationCallback(callback)
        markerView.googleMap.animateCamera(cameraUpdate, 300, mapRotationCallback)
    }
}
