/*
 * Posts a messaging-style notification for one incoming message, together with a group summary
 * keyed by the conversation's shortcut id. The sender's avatar is loaded from pictureUrl, with a
 * default picture when that fails. Any exception from these steps is recorded and swallowed, so a
 * failure posts nothing and the caller is not told.
 */
package com.drasaren.tomodoko

import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

/**
 * timestamp serves as the message's notification id and goes into its pending intent. shortcutId
 * is the shortcut, the group key and the source of the summary id.
 */
internal suspend fun PushNotificationService.showNewMessageNotification(
    pictureUrl: String?,
    nickname: String,
    shortcutId: String,
    content: String,
    payload: Bundle,
    timestamp: Int
) {
    try {
        // This channel id must match the one both builders use, and the channel is created before
        // either notification is posted.
        createNotificationChannel("new_message_channel_01")
        // get the sender's avatar
        var avatar =
            Utils.getNotificationPicture(this, pictureUrl)

        // if failed to retrieve the avatar, set a default one
        if (avatar == null) {
            avatar = getDefaultProfilePicture()
        }

        // build the message style for the notification
        val style = getMessageStyle(shortcutId, nickname, content, avatar)

        // pending intent for the notification
        val pendingIntent =
            PendingIntentHelper.getNewMessagePendingIntent(this, payload, timestamp)

        // new message notification
        val newMessageNotification =
            NotificationCompat.Builder(this, "new_message_channel_01").setSmallIcon(R.drawable.ic_sender_small_app_icon)
                .setStyle(style).setShortcutId(shortcutId).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent).setGroup(shortcutId).setAutoCancel(true)

        // new message summary notification
        val newMessageSummaryNotification =
            NotificationCompat.Builder(this, "new_message_channel_01").setSmallIcon(R.drawable.ic_sender_small_app_icon)
                .setContentTitle(nickname).setContentText(getString(R.string.new_message_count_label))
                .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setGroup(shortcutId)
                .setGroupSummary(true).setAutoCancel(true).build()

        // Each message uses its own id, while the summary id shortcutId.hashCode() is shared per
        // conversation. For example, messages with timestamps 1000 and 1001 in one conversation
        // show as two entries under one reposted summary. Afterwards every dynamic shortcut of the
        // app is removed, not only this conversation's.
        val managerCompat = NotificationManagerCompat.from(this)

        // display the new message notification
        managerCompat.notify(timestamp, newMessageNotification.build())

        // display the new message summary notification
        managerCompat.notify(shortcutId.hashCode(), newMessageSummaryNotification)

        // remove all dynamic shortcuts
        ShortcutManagerCompat.removeAllDynamicShortcuts(this)
    } catch (e: Exception) {
        // Errors are only reported and never rethrown.
        recordExceptionToCrashlytics(e)
    }
}
