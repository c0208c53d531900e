/*
 * Stores a received sticker message for a room, then shows a sticker notification for it through
 * the push service.
 */
package com.drasaren.tomodoko

import android.os.Bundle
import androidx.room.withTransaction
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.data.chat.MessagedFrom
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.chat.notification.NewMessageRoom
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData

suspend fun showStickerNotificationAction(
    database: MessageDatabase,
    service: PushNotificationService,
    title: String,
    room: NewMessageRoom,
    userPushData: UserPushData,
    payload: Bundle,
    text: String,
    messageContent: StickerMessageContent
) {
    // The notification is shown only after this transaction commits; if the insert throws, the
    // exception propagates and no notification appears.
    database.withTransaction {
        // The row has the same shape as the plain-text message path: sender type "user", current
        // time in milliseconds, and -1 when the user id is null.
        database.stickerMessagesDao().insertAll(
            listOf(
                StickerMessageReceived(
                    room.id,
                    text,
                    "user",
                    messageContent,
                    MessagedFrom(
                        "",
                        MessageUserProp(
                            userPushData.id ?: -1,
                            userPushData.name,
                            userPushData.picture_url
                        )
                    ),
                    System.currentTimeMillis()
                )
            )
        )
    }

    // The user id falls back to -1 here as well, matching the stored row, and the payload is
    // passed on as given.
    service.showStickerNotification(
        title,
        room.id,
        userPushData.id ?: -1,
        userPushData.picture_url,
        payload
    )
}
