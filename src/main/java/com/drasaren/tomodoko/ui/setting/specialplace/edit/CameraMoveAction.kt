/*
 * Animates the fragment's map camera to the given location at zoom 17.5 over 250 ms when invoked.
 * It does nothing if the camera already targets that spot.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.utility.toLatLng

class CameraMoveAction(
    private val location: Location,
    private val fragment: SetSpecialPlaceFragment,
) : () -> Unit {
    override fun invoke() {
        val currentTarget = fragment.mMap?.cameraPosition?.target
        when {
            location.toLatLng() == currentTarget -> return
            else -> {
                val cameraPosition = CameraPosition.Builder()
                    .target(location.toLatLng())
                    .zoom(17.5f)
                    .build()

                val cu = CameraUpdateFactory.newCameraPosition(cameraPosition)
                // Set before animating, so the fragment looks up the address for the new target
                // once the camera settles.
                fragment.shouldDetectAddressWhenIdle = true
                fragment.mMap?.animateCamera(cu, 250, null)
            }
        }
    }
}
