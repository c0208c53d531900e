/*
 * Writes one incoming user message into the local message database as a single Room transaction.
 */
package com.drasaren.tomodoko

import androidx.room.withTransaction
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.data.chat.MessagedFrom
import com.drasaren.tomodoko.data.chat.notification.NewMessageRoom
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData

suspend fun insertUserMessageTransaction(
    db: MessageDatabase,
    room: NewMessageRoom,
    userPushData: UserPushData,
    text: String,
    message: MessageContent
) {
    // withTransaction suspends until the insert commits; if insertAll throws, the transaction
    // rolls back and the exception reaches the caller.
    db.withTransaction {
        // The row is marked with sender type "user", the room id and the current wall-clock time
        // in milliseconds; a null user id is stored as -1.
        db.messagesDao().insertAll(
            listOf(
                MessageReceived(
                    room.id,
                    text,
                    "user",
                    message,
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
}
