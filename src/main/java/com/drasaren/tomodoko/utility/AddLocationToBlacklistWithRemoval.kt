/*
 * Replaces a blacklist entry with a copy that takes the source's timestamp, then reports the new
 * entry to the issue tracker.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore

class AddLocationToBlacklistWithRemoval(
    private val location: LocationToIgnore,
    private val source: LocationToIgnore,
    private val manager: StatusUpdateManagerV2
) {
    suspend operator fun invoke() {
        val timestamp = source.timestamp
        // The copy keeps the location's other fields but gets id 0L instead of location.id.
        val newLocation = location.copy(timestamp = timestamp, id = 0L)
        // The removal uses the old id and runs before the insert.
        manager.locationBlackListDao.removePattern(location.id)
        manager.locationBlackListDao.insert(newLocation)
        manager.issueTracker.onAddLocationIntoBlacklist(newLocation)
    }
}
