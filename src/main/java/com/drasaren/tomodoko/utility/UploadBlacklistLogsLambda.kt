/*
 * Queues a log entry with the coordinates of a location flagged as inaccurate, then uploads the
 * location blacklist logs through a Retrofit IssueTrackerApiService and passes each result to
 * IssueLogCollector.uploadInaccurateLocation.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.backend.OriginalBackend
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore

class UploadBlacklistLogsLambda(private val tracker: IssueTracker, private val location: LocationToIgnore) {
    suspend operator fun invoke() {
        tracker.queueLog("INACCURATE_LOCATION_DETECTED", "[${location.latitude}, ${location.longitude}]")
        // collect suspends invoke until the upload flow completes.
        tracker.requestUploadingLocationBlacklistLogs(
            OriginalBackend(tracker.applicationContext).retrofit.create(IssueTrackerApiService::class.java)!!,
            location,
            {}
        ).collect(IssueLogCollector.uploadInaccurateLocation)
    }
}
