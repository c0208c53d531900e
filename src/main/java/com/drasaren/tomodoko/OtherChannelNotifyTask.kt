/*
 * Posts a push as a grouped pair on "other_channel_01": a message-styled child and a group
 * summary, both opening the same pending intent. Both use notificationNumber as text for their
 * group key, so the summary bundles the child. The child's id is read from
 * NotificationSharedPrefs, while the summary's id is notificationNumber.hashCode(). Any exception
 * is recorded to Crashlytics and swallowed, so the caller never sees a failure.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

suspend fun OtherChannelNotifyTask(
    notificationNumber: Int,
    context: PushNotificationService,
    destination: String?,
    messageTitle: String,
    messageBody: String
) {
    try {
        // Created first, because notifying on a missing channel shows nothing on Android 8 and
        // later.
        context.createNotificationChannel("other_channel_01")
        val userPicture = Utils.getNotificationPicture(
            context,
            destination
        ) ?: context.getDefaultProfilePicture()
        val style = context.getMessageStyle(
            notificationNumber.toString(),
            messageTitle,
            messageBody,
            userPicture
        )
        // These issueTracker events mark how far handling got before any failure, one after each
        // step.
        context.issueTracker.logCustomEvent("HANDLE_PUSH", "after creating notification channel")

        val pendingIntent =
            PendingIntentHelper.getFocusAgentPendingIntent(
                context,
                notificationNumber
            )
        context.issueTracker.logCustomEvent("HANDLE_PUSH", "after getting pending intent")

        val notificationBuilder = NotificationCompat.Builder(context, "other_channel_01")
            .setSmallIcon(R.drawable.ic_logo_tomodoko)
            .setStyle(style)
            .setShortcutId(notificationNumber.toString())
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setGroup(notificationNumber.toString())
        context.issueTracker.logCustomEvent("HANDLE_PUSH", "after setup notification")

        // Summary notification for the group
        val groupNotification = NotificationCompat.Builder(context, "other_channel_01")
            .setSmallIcon(R.drawable.ic_logo_tomodoko)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setGroup(notificationNumber.toString())
            .setGroupSummary(true)
            .setAutoCancel(true)
            .build()
        context.issueTracker.logCustomEvent("HANDLE_PUSH", "after setup summary")

        // While the stored id stays the same, each push replaces the previous child notification
        // rather than adding another.
        val bffNotificationId = NotificationSharedPrefs.getBffNotificationId(context.applicationContext)
        context.issueTracker.logCustomEvent("HANDLE_PUSH", "after getting notification id")
        NotificationManagerCompat.from(context).apply {
            notify(bffNotificationId, notificationBuilder.build())
            context.issueTracker.logCustomEvent("HANDLE_PUSH", "after notify notification")
            // Int.hashCode() returns the value itself, so notificationNumber 42 gives summary id
            // 42.
            notify(notificationNumber.hashCode(), groupNotification)
            context.issueTracker.logCustomEvent("HANDLE_PUSH", "after notify summary")
        }
        // Clears every dynamic shortcut of the app after both notifications are posted.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }
    catch (e: Exception) {
        recordExceptionToCrashlytics(e)
    }
}
