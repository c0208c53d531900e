/*
 * Drains stored tracker logs to the log endpoint in batches of up to 300, then sends the
 * ignored-location list once and emits true. A failed batch upload reports through onError and
 * ends the flow with no emission.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.BuildConfig
import androidx.room.withTransaction
import com.drasaren.tomodoko.utility.IssueTrackerApiService.IssueTrackerStack
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun logUploadFlow(
    tracker: IssueTracker,
    apiService: IssueTrackerApiService,
    onError: suspend (code: Int, message: String) -> Unit
): Flow<Boolean> = flow {
    // A batch of exactly 300 counts as full, so the loop runs again: 650 rows upload as 300, 300
    // and 50, while exactly 300 rows end with one extra empty fetch.
    do {
        val rawLogs = tracker.issueTrackerDao.getLogs(300)
        val response = apiService.uploadLogsToKibana(
            uploadUrl = BuildConfig.LOG_URL + "bff/android_detailed_log",
            body = IssueTrackerStack(
                uid = SharedPrefUtils.getUID(tracker.applicationContext),
                logs = rawLogs.reversed().map { it.toString() })
        )
        if (response.isSuccessful) {
            // Rows are deleted only after a successful upload, inside a Room transaction, so a
            // failed upload leaves them stored.
            tracker.issueTrackerDatabase.withTransaction { tracker.deleteIssueTrackerLogs(rawLogs) }
        } else {
            onError(response.code(), response.message())
            return@flow
        }
        // Pause before fetching the next full batch
        if (rawLogs.size >= 300) {
            delay(1000)
        }
    } while (rawLogs.size >= 300)

    // Also upload the list of ignored locations
    val fullList = tracker.locationBlacklistDao.getFullList()
    if (fullList.isNotEmpty()) {
        // This response is not checked, so true is emitted whether or not it succeeded.
        apiService.uploadLogsToKibana(
            uploadUrl = BuildConfig.LOG_URL + "bff/android_detailed_log",
            body = IssueTrackerStack(
                uid = SharedPrefUtils.getUID(tracker.applicationContext),
                logs = fullList.map { it.toString() })
        )
    }

    emit(true)
}
