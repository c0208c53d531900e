/*
 * Posts a chat message notification for one chat. It builds a messaging style from the app name,
 * the message text and a picture. It then posts a message notification and a group summary
 * notification, both using the chat id as their group key and both opening the same pending
 * intent. After posting, it removes all dynamic shortcuts. Any exception is recorded to
 * Crashlytics instead of being thrown.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class ShowMessageNotification(
    private val service: PushNotificationService,
    private val pictureUrl: String?,
    private val chatId: Int,
    private val messageText: String
) {
    suspend fun show() {
        try {
            val title = service.getAppName()
            // Falls back to the service's default profile picture whenever getNotificationPicture
            // yields null.
            val picture = Utils.getNotificationPicture(service, pictureUrl) ?: service.getDefaultProfilePicture()
            val style = service.getMessageStyle(chatId.toString(), title, messageText, picture)
            // Runs before the builders so that the channel id they use already exists; Android 8
            // and later drop notifications posted to an unknown channel.
            service.createNotificationChannel("other_channel_01")
            // Build focus agent pending intent
            val resultPendingIntent = PendingIntentHelper.getFocusAgentPendingIntent(service, chatId)

            // Notification builder
            val notificationBuilder =
                NotificationCompat.Builder(service, "other_channel_01")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(style)
                    .setShortcutId(chatId.toString())
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setGroup(chatId.toString())

            // Grouping summary notification
            val groupSummaryNotification =
                NotificationCompat.Builder(service, "other_channel_01")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentTitle(title)
                    .setContentText(messageText)
                    .setContentIntent(resultPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setGroup(chatId.toString())
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .build()

            NotificationManagerCompat.from(service).apply {
                // The message notification's id comes from NotificationSharedPrefs, so it does not
                // depend on the chat.
                notify(NotificationSharedPrefs.getBffNotificationId(service), notificationBuilder.build())
                // For an Int, hashCode() is the value itself, so chat 42 gets summary id 42, and
                // later summaries for the same chat replace earlier ones.
                notify(chatId.hashCode(), groupSummaryNotification)
            }

            // Remove all dynamic shortcuts.
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            // Failures at any step are only recorded, so show() may return normally with nothing
            // posted.
            e.recordExceptionToCrashlytics()
        }
    }
}
