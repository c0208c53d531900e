/*
 * Builds a cold flow that, when collected, posts one log line describing a jump from the last
 * known coordinates to the new ones. A successful response is emitted once.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.BuildConfig
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore
import com.drasaren.tomodoko.utility.IssueTrackerApiService.IssueTrackerStack
import kotlinx.coroutines.flow.flow

fun inaccurateLocationUploader(
    apiService: IssueTrackerApiService,
    tracker: IssueTracker,
    locationToIgnore: LocationToIgnore,
    onError: suspend (code: Int, message: String) -> Unit
) = flow {
    val response = apiService.uploadLogsToKibana(
        uploadUrl = BuildConfig.LOG_URL + "bff/android_inaccurate_location",
        body = IssueTrackerStack(
            uid = SharedPrefUtils.getUID(tracker.applicationContext),
            logs = listOf("Inaccurate location detected. from:[${locationToIgnore.lastLocationLatitude}, ${locationToIgnore.lastLocationLongitude}], to:[${locationToIgnore.latitude}, ${locationToIgnore.longitude}]")
        )
    )
    if (response.isSuccessful) {
        emit(response)
    } else {
        // On failure the status code and message go to onError and the flow completes without
        // emitting anything.
        onError(response.code(), response.message())
    }
}
