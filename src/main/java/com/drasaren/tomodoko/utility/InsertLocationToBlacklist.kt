/*
 * Inserts the location through the manager's blacklist DAO, then reports that same location to the
 * issue tracker.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore

class InsertLocationToBlacklist(private val manager: StatusUpdateManagerV2, private val location: LocationToIgnore) {
    suspend operator fun invoke() {
        manager.locationBlackListDao.insert(location)
        manager.issueTracker.onAddLocationIntoBlacklist(location)
    }
}
