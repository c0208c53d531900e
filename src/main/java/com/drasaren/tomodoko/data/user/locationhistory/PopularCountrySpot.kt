/*
 * Ties a country code to a rectangular map area that is built from Google Maps corner points.
 */
package com.drasaren.tomodoko.data.user.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class PopularCountrySpot(
    val countryCode: String,
    val bounds: LatLngBounds,
) {
    /**
     * Takes raw degrees and makes (south, west) the south-west corner and (north, east) the
     * north-east corner, so (10, 20, 30, 40) spans 10–30 latitude and 20–40 longitude.
     */
    constructor(
        code: String,
        south: Double,
        west: Double,
        north: Double,
        east: Double,
    ) : this(
        countryCode = code,
        bounds = LatLngBounds(
            LatLng(south, west),
            LatLng(north, east)
        )
    )
}
