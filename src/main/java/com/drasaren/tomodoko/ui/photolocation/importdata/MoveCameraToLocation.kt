/*
 * Animates the given map's camera to centre on a point at a fixed zoom of 8; tilt and bearing are
 * not set on the builder.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class MoveCameraToLocation(
    private val map: GoogleMap,
) : (LatLng) -> Unit {
    override fun invoke(lng: LatLng) {
        val cameraPosition = CameraPosition.Builder()
            .target(lng)
            .zoom(8f)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        // Animates to the new position rather than jumping to it.
        map.animateCamera(cameraUpdate)
    }
}
