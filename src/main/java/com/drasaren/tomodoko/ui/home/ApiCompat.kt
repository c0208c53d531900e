package com.drasaren.tomodoko.ui.home

import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail

/** Calls of Android APIs that exist only from API 33 (TIRAMISU) on. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ApiCompat {
    fun forwardGeocode(geocoder: Geocoder, address: String, listener: Geocoder.GeocodeListener) {
        geocoder.getFromLocationName(address, 1, listener)
    }

    fun reverseGeocode(geocoder: Geocoder, latitude: Double, longitude: Double, listener: Geocoder.GeocodeListener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener)
    }

    fun getUserStaysResult(arguments: Bundle): UserStaysResult? =
        arguments.getParcelable("keyUserStaysResult", UserStaysResult::class.java)

    fun getLocationDetail(arguments: Bundle): PlaceAutocompleteDetail? =
        arguments.getParcelable("keyLocationDetail", PlaceAutocompleteDetail::class.java)
}
