/*
 * Records that a message shown by the paging adapter has been read, using two Room transactions.
 * The first moves the current user's read cursor to this message only when it differs from the
 * cursor's message and is newer. The second raises the room's latest read timestamp and never
 * lowers it.
 */
package com.drasaren.tomodoko.ui.chat.room

import androidx.room.withTransaction
import com.drasaren.tomodoko.data.db.message.LatestReadTimestamp
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.utility.SharedPrefUtils

suspend fun MessagePagingAdapter.messageReadCursorHandler(it: MessageUiModel?) {
    // Casts without a check, so a null or non-message item throws.
    val message = (it as MessageUiModel.MessageItem).message
    val db = MessageDatabase.getInstance(context)

    if (message.shouldMarkAsReadCursor) {
        db.withTransaction {
            val lastReadMsgId = readCursorMap[SharedPrefUtils.getUID()] as String?
            val lastReadMsg = lastReadMsgId?.let { db.messagesDao().getMessage(message.roomId, it) }
            val lastReadMsgTimestamp = lastReadMsg?.timestamp ?: 0L

            // mark me as read cursor
            if (message.msgId != lastReadMsgId && message.timestamp > lastReadMsgTimestamp) {
                markReadCursor(message)
            }
        }
    }

    // update latest read timestamp
    db.withTransaction {
        val latest = db.latestReadTimestampDao().getLatestReadTime(message.roomId)
        if (latest == null || message.timestamp > latest.timestamp) {
            db.latestReadTimestampDao().insert(
                LatestReadTimestamp(
                    message.roomId,
                    message.timestamp
                )
            )
        }
    }
}
