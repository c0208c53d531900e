/*
 * Row type for location_history: one geohash cell per row, keyed by its hash string, with its
 * resolution and center coordinates. The three indexes serve the resolution and coordinate-range
 * lookups in LocationHistoryCacheDao.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ch.hsr.geohash.GeoHash

@Entity(
    tableName = "location_history",
    indices = [
        Index(value = ["resolution"]),
        Index(value = ["centerLat"]),
        Index(value = ["centerLng"]),
    ],
)
data class  LocationHistoryCache(
    @PrimaryKey(autoGenerate = false) val geoHash: String,
    val resolution: Int,
    val centerLat: Double,
    val centerLng: Double,
) {
    // Takes the center of the geohash's bounding box as the cached position
    constructor(hashString: String, resolution: Int, geoHash: GeoHash): this(
        geoHash = hashString,
        resolution = resolution,
        centerLat = geoHash.boundingBox.center.latitude,
        centerLng = geoHash.boundingBox.center.longitude,
    )
}
