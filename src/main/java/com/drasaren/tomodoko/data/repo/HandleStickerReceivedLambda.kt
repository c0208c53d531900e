package com.drasaren.tomodoko.data.repo

import android.util.Log
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.db.message.LatestReadTimestamp

internal suspend fun handleStickerReceived(chatRepository: ChatRepository, event: StickerMessageReceived) {
    // Delete the room's messages for this sticker message; a failure is only logged
    try {
        chatRepository.deleteRoomMessages(event.roomId, event.msgId)
    } catch (e: Exception) {
        // The timestamp update and sticker deletion below still run after this failure.
        Log.d("ChatRepository", "fail to delete sticker message")
    }

    // Update the latest read timestamp if the new timestamp is greater
    val latestTimestamp = chatRepository.messageDatabase.latestReadTimestampDao().getLatestReadTime(event.roomId)
    // An equal stored timestamp is kept. A newer event stores its timestamp plus 100, so event
    // 5000 stores 5100.
    if (latestTimestamp == null || event.timestamp > latestTimestamp.timestamp) {
        chatRepository.messageDatabase.latestReadTimestampDao().insert(
            LatestReadTimestamp(event.roomId, event.timestamp + 100L)
        )
    }

    // Delete the room's stored sticker message
    chatRepository.deleteStickerMessage(event.roomId)
}
