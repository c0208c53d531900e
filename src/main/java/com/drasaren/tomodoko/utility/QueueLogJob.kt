/*
 * Stores a tag and a message and passes both to tracker.queueLog when invoked.
 */
package com.drasaren.tomodoko.utility

class QueueLogJob(private val tracker: IssueTracker, private val tag: String, private val message: String) {
    suspend operator fun invoke() {
        tracker.queueLog(tag, message)
    }
}
