/*
 * Queues one STORE_OFFLINE_STATUS log on the tracker, recording the status provider and the given
 * reason, which prints as null when absent.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.user.SelfStatus

class OfflineStatusStoreJob(private val tracker: IssueTracker, private val status: SelfStatus, private val reason: Int?) {
    suspend fun run() {
        tracker.queueLog(
            event = "STORE_OFFLINE_STATUS",
            message = "provider: ${status.provider}, reason: $reason",
        )
    }
}
