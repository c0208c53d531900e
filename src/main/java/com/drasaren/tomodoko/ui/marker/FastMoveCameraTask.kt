/*
 * Moves the camera to a target position after a 50 ms suspend. It keeps the current zoom, applies
 * the given bearing, and animates over 250 ms. A FastMovingCallback built on the same marker view
 * receives the animation's completion or cancel.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay

class FastMoveCameraTask(
    private val target: LatLng,
    private val markerView: AgentMarkerView,
    private val bearing: Float
) {
    suspend operator fun invoke() {
        delay(50)
        val cameraPosition = CameraPosition.Builder()
            .target(target)
            .zoom(markerView.googleMap.cameraPosition.zoom)
            .bearing(bearing)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        val callback = FastMovingCallback(markerView)
        markerView.googleMap.animateCamera(cameraUpdate, 250, callback)
    }
}
