/*
 * Checks the device location against the view model's special landmark list and, on any match,
 * waits one second before asking the model to reload special places.
 */
package com.drasaren.tomodoko.ui.footprint

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

// Refreshes special places when the location is within 75 m of a special landmark
suspend fun checkSpecialPlaceCoroutine(model: FootprintViewModel, location: Location) {
    // If specialLandmarkList holds no value the block is skipped, and an empty list makes any()
    // false, so no reload happens.
    model.specialLandmarkList.value?.let { it ->
        val isInSpecialLandmark = it.any { position ->
            val dist = SphericalUtil.computeDistanceBetween(
                position.position,
                LatLng(
                    location.latitude,
                    location.longitude
                )
            )
            dist <= 75.0
        }
        if (isInSpecialLandmark) {
            kotlinx.coroutines.delay(1000)
            model.getSpecialPlaces()
            Log.d("FootprintViewModel", "checkSpecialPlace")
        }
    }
}
