/*
 * Queues a log entry recording the type of notification received.
 */
package com.drasaren.tomodoko.utility

suspend fun IssueTracker.logNotificationReceived(notificationType: String) {
    queueLog(
        "ON_NOTIFICATION_RECEIVED",
        "type: $notificationType"
    )
}
