/*
 * Row for location_blacklist pairing a last location with a target location and a timestamp; each
 * coordinate has its own index for the range query in LocationBlackListDao.
 */
package com.drasaren.tomodoko.data.db.location.postprocess

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "location_blacklist",
    indices = [Index(value = ["latitude"]),
        Index(value = ["longitude"]),
        Index(value = ["lastLocationLatitude"]),
        Index(value = ["lastLocationLongitude"])
    ]
)
data class LocationToIgnore(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val lastLocationLatitude: Double,
    val lastLocationLongitude: Double,
    val timestamp: Long
) {
    /**
     * Lists the last location before the target, which is the reverse of the field order.
     */
    override fun toString(): String =
        "from [$lastLocationLatitude, $lastLocationLongitude]" +
                " to [$latitude, $longitude]" +
                ", timestamp: $timestamp"
}
