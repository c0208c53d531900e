/*
 * Posts a chat message as two notifications: a message-style child and a group summary, both
 * grouped under the sender's userId. Along the way it logs HANDLE_PUSH breadcrumbs to the
 * service's issueTracker, so a crash report shows the last step that finished. The child gets its
 * id from shared prefs. The summary's id comes from userId, so each sender has at most one
 * summary, and a later message replaces it. Any exception is recorded and swallowed, and the
 * remaining steps are skipped.
 */
package com.drasaren.tomodoko

import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class MessageNotificationCoroutine(
    private val service: PushNotificationService,
    private val pictureUrl: String?,
    private val userId: Int,
    private val message: String,
) {
    suspend fun execute() {
        try {
            // Create the notification channel
            service.createNotificationChannel("other_channel_01")
            // The app name is the style's conversation title and also the summary's content title,
            // so both show the same heading.
            val title = service.getAppName()

            // Get picture from URL, falling back to the default profile picture
            val picture: Bitmap = Utils.getNotificationPicture(service, pictureUrl) ?: service.getDefaultProfilePicture()
            val messageStyle = service.getMessageStyle(
                userId.toString(),
                title,
                message,
                picture,
            )

            // Each breadcrumb names the step just completed, so the last one logged before a
            // failure shows where it stopped.
            val issueTracker = service.issueTracker
            issueTracker.logCustomEvent("HANDLE_PUSH", "after creating notification channel")
            val pendingIntent = PendingIntentHelper.getFocusAgentPendingIntent(service, userId)

            val notificationBuilder = NotificationCompat.Builder(service, "other_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(messageStyle)
                .setShortcutId(userId.toString())
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setGroup(userId.toString())

            issueTracker.logCustomEvent("HANDLE_PUSH", "after building notification")
            // The summary uses the same group key, the same channel and the same tap intent as the
            // child; setGroupSummary makes it the collapsed entry for that user's group.
            val summaryNotification = NotificationCompat.Builder(service, "other_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroup(userId.toString())
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build()
            issueTracker.logCustomEvent("HANDLE_PUSH", "after building summary notification")

            val notificationManagerCompat = NotificationManagerCompat.from(service)

            // Get a notification ID from shared prefs
            val bffNotificationId = NotificationSharedPrefs.getBffNotificationId(service)
            // The child is posted before the summary, so the group already has a member when its
            // summary arrives.
            notificationManagerCompat.notify(bffNotificationId, notificationBuilder.build())
            issueTracker.logCustomEvent("HANDLE_PUSH", "after notifying notification")
            // For an Int, hashCode is the value itself, so userId 42 posts the summary as id 42
            // and replaces the previous summary for that user.
            notificationManagerCompat.notify(userId.hashCode(), summaryNotification)
            issueTracker.logCustomEvent("HANDLE_PUSH", "after notifying summary")
            // Remove all dynamic shortcuts
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            // A failure at any step, including between the two notify calls, leaves whatever was
            // already posted in place and only records the exception.
            recordExceptionToCrashlytics(e)
        }
    }
}
