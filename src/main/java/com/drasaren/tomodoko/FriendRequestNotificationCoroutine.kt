/*
 * Shows an incoming friend request as a high-priority message notification from the sending user.
 * It uses its own channel, separate from the other notifications. Tapping it opens an intent built
 * only from the sender's userId. The sender's name is the conversation title and the request
 * message is its text. As in the other notification classes, any exception is recorded and
 * swallowed, and later steps are skipped.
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

class FriendRequestNotificationCoroutine(
    private val userId: Int,
    private val service: PushNotificationService,
    private val pictureUrl: String?,
    private val senderName: String,
    private val requestMessage: String,
) {
    suspend fun execute() {
        try {
            // Create the notification channel
            service.createNotificationChannel("friend_request_channel_01")
            // Only userId feeds the content intent, so it carries nothing about the request
            // itself.
            val pendingIntent = PendingIntentHelper.getFocusAgentPendingIntent(service, userId)

            // Get picture from URL, falling back to the default profile picture
            val picture: Bitmap = Utils.getNotificationPicture(service, pictureUrl) ?: service.getDefaultProfilePicture()

            val messageStyle = service.getMessageStyle(
                userId.toString(),
                senderName,
                requestMessage, // Message
                picture,
            )

            // The builder's channel id must equal the one passed to createNotificationChannel
            // above.
            val notificationBuilder = NotificationCompat.Builder(service, "friend_request_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(messageStyle)
                .setShortcutId(userId.toString())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setGroup(userId.toString())

            // Get a notification ID from shared prefs
            val bffNotificationId = NotificationSharedPrefs.getBffNotificationId(service)

            val notificationManagerCompat = NotificationManagerCompat.from(service)
            notificationManagerCompat.notify(bffNotificationId, notificationBuilder.build())

            // Remove all dynamic shortcuts
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            // The exception is recorded instead of propagated, so the caller never learns the
            // notification failed.
            recordExceptionToCrashlytics(e)
        }
    }
}
