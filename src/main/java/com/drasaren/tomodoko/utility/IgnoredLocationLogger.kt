/*
 * Builds a log entry for a location that was dropped because it matched a blacklisted pattern. It
 * formats the detected point, the pattern's previous point and its ignored point as [lat, lng]
 * strings and queues them on the tracker under a fixed event name.
 */
package com.drasaren.tomodoko.utility

import android.location.Location
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore

class IgnoredLocationLogger(private val tracker: IssueTracker, private val location: Location, private val ignore: LocationToIgnore) {
    suspend fun log() {
        val detectedLocation = "[${location.latitude}, ${location.longitude}]"
        val fromLocation =
            "[${ignore.lastLocationLatitude}, ${ignore.lastLocationLongitude}]"
        val toLocation = "[${ignore.latitude}, ${ignore.longitude}]"

        tracker.queueLog(
            event = "ON_IGNORE_LOCATION_IN_BLACKLIST",
            message = "detected location: $detectedLocation, pattern -> from: $fromLocation to $toLocation"
        )
    }
}
