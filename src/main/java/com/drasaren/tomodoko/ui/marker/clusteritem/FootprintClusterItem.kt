/*
 * Wraps photo location data as a map cluster item placed at the center of its geohash cell, which
 * is decoded once at construction. Title, geohash and country code are read from the wrapped data,
 * while snippet and z-index are always null.
 */
package com.drasaren.tomodoko.ui.marker.clusteritem

import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.photolocation.data.PhotoLocationData
import com.drasaren.tomodoko.utility.LocationUtils

class FootprintClusterItem(private val photoLocationData: PhotoLocationData) : ClusterItem {
    private val location: LatLng

    init {
        // The position comes from the geohash cell center, not from the location stored in the
        // data.
        val loc = GeoHash.fromGeohashString(photoLocationData.geoHash).boundingBoxCenter
        location = with(LocationUtils) { (loc).toLatLng() }
    }

    /**
     * Builds data with an empty category and country code. The given position is stored in that
     * data, but getPosition still returns the geohash cell center.
     */
    constructor(position: LatLng, geoHash: String) : this(
        PhotoLocationData(
            location = position,
            geoHash = geoHash,
            category = "",
            countryCode = ""
        )
    )

    override fun getPosition(): LatLng {
        return location
    }

    val geoHash: String
        get() = photoLocationData.geoHash

    val correspondingCountryCode: String
        get() = photoLocationData.countryCode

    override fun getTitle(): String {
        return photoLocationData.geoHash
    }

    /**
     * The snippet is the second line of text that will be rendered in the info window, underneath
     * the title. It is optional.
     */
    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float? = null
}
