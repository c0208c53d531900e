/*
 * Builds and posts a chat-room notification from the room's stored sticker messages, all inside a
 * Room database transaction. The messages for roomId are read and their texts joined into one
 * body. That body is wrapped with a pending intent and a profile picture in a messaging style. The
 * notification id comes from roomId, so a later push for the same room replaces the earlier
 * notification. Any exception is recorded to Crashlytics and not rethrown.
 */
package com.drasaren.tomodoko

import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.room.withTransaction
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getNotificationId
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

suspend fun PushNotificationService.NewMessageChannelTask(
    context: PushNotificationService,
    roomId: String,
    data: Bundle,
    notificationNumber: Int,
    destination: String?,
    messageTitle: String
) {
    try {
        // The channel must exist before notifying, or Android 8 and later drop the notification.
        createNotificationChannel("new_message_channel_01")
        val database = MessageDatabase.getInstance(context)
        database.withTransaction {
            val messages = database.stickerMessagesDao().getMessageByRoomId(roomId)
            var messageBody = ""
            // Texts are appended in reversed list order with no separator; an empty list leaves
            // the body empty.
            messages.reversed().forEach {
                messageBody += it.contents.text
            }
            val pendingIntent = PendingIntentHelper.getNewMessagePendingIntent(context, data, notificationNumber)
            // Falls back to the default picture when none is found for destination.
            val userPicture = Utils.getNotificationPicture(
                context,
                destination
            ) ?: context.getDefaultProfilePicture()
            val style =
                context.getMessageStyle(
                    notificationNumber.toString(),
                    messageTitle,
                    messageBody,
                    userPicture
                )
            val notificationBuilder = NotificationCompat.Builder(context, "new_message_channel_01")
                .setSmallIcon(R.drawable.ic_logo_tomodoko)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(style)
                .setShortcutId(notificationNumber.toString())
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setGroup(roomId)
                .setAutoCancel(true)
            val notificationId = roomId.getNotificationId()
            NotificationManagerCompat.from(context).apply {
                notify(notificationId, notificationBuilder.build())
            }
            // Clears every dynamic shortcut of the app after each post.
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        }
    }
    catch (e: Exception) {
        recordExceptionToCrashlytics(e)
    }
}
