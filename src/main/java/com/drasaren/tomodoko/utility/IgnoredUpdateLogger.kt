/*
 * Queues one tracker log saying that a location update from a provider was ignored, and why.
 */
package com.drasaren.tomodoko.utility

class IgnoredUpdateLogger(private val tracker: IssueTracker, private val provider: String, private val reason: String) {
    suspend fun log() {
        tracker.queueLog(
            event = "IGNORE_LOCATION_UPDATE",
            message = "provider: $provider, reason: $reason"
        )
    }
}
