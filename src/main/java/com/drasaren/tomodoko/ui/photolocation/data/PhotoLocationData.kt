package com.drasaren.tomodoko.ui.photolocation.data

import com.google.android.gms.maps.model.LatLng

/**
 * Data class representing a photo's location information.
 */
data class PhotoLocationData(
    val location: LatLng, // The geographical location of the photo.
    val geoHash: String, // A GeoHash string representing the location.
    val category: String, // The category of the place for which the photo was taken.
    val countryCode: String, // The country code of the photo's location.
)
