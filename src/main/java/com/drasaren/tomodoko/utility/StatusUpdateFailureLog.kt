/*
 * Formats a failed status update's code and message, either of which may be null, into one line
 * queued under UPDATE_STATUS_FAILED.
 */
package com.drasaren.tomodoko.utility

class StatusUpdateFailureLog(private val tracker: IssueTracker, private val code: Int?, private val message: String?) {

    suspend fun log() {
        val logMessage = "code: $code, message: $message"
        tracker.queueLog("UPDATE_STATUS_FAILED", logMessage)
    }
}
