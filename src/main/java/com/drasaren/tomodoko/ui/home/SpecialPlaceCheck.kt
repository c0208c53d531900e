/*
 * Checks whether a location lies near any known special landmark. If one is close enough, it waits
 * one second and has the view model fetch special places. It does nothing when the landmark list
 * is null or no landmark is in range.
 */
package com.drasaren.tomodoko.ui.home

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.delay

class SpecialPlaceCheck(
    private val location: Location,
    private val viewModel: HomeViewModel
) {

    suspend fun check() {
        var radius = 75f
        // Accuracy of up to 150 m widens the radius: 40 m accuracy gives 115 m. Worse fixes keep
        // the base 75 m.
        if (location.hasAccuracy() && location.accuracy <= 150f) {
            radius += location.accuracy
        }
        var isSpecialPlace = false
        val specialPlaceList = viewModel.specialLandmarkList.value ?: return
        for (specialPlace in specialPlaceList) {
            if (SphericalUtil.computeDistanceBetween(
                    specialPlace.position,
                    LatLng(location.latitude, location.longitude)
                ) <= radius
            ) {
                isSpecialPlace = true
                break
            }
        }
        if (!isSpecialPlace) {
            return
        }
        delay(1000)

        viewModel.getSpecialPlaces()
        Log.d("HomeViewModel", "checkSpecialPlace")
    }
}
