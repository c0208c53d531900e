/*
 * Does the same job as the non-null variant, but accepts a missing chat id. It posts a message
 * notification and a group summary, both grouped under the chat id's string form, and then removes
 * all dynamic shortcuts. Here the channel is created before the picture is fetched. Exceptions are
 * recorded rather than rethrown, so callers never see a failure.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class ShowMessageNotificationWithNullableId(
    private val service: PushNotificationService,
    private val pictureUrl: String?,
    private val chatId: Int?,
    private val messageText: String
) {
    suspend fun show() {
        try {
            // Runs first, so the channel exists even if the picture lookup below fails.
            service.createNotificationChannel("other_channel_01")
            val title = service.getAppName()
            // Falls back to the service's default profile picture whenever getNotificationPicture
            // yields null.
            val picture = Utils.getNotificationPicture(service, pictureUrl) ?: service.getDefaultProfilePicture()
            // For a null chatId, Kotlin's toString() gives "null", so the style key, shortcut id
            // and group key all become "null".
            val style = service.getMessageStyle(chatId.toString(), title, messageText, picture)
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

            // The message id comes from NotificationSharedPrefs, while the summary id is
            // chatId.hashCode(): the chat number itself, e.g. 7 for chat 7, or 0 when chatId is
            // null, so all chat-less summaries share one id.
            NotificationManagerCompat.from(service).apply {
                notify(NotificationSharedPrefs.getBffNotificationId(service), notificationBuilder.build())
                notify(chatId.hashCode(), groupSummaryNotification)
            }

            // Remove all dynamic shortcuts.
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        }catch (e: Exception){
            // Any failure is only recorded to Crashlytics, so show() can return normally with
            // nothing posted.
            e.recordExceptionToCrashlytics()
        }
    }
}
