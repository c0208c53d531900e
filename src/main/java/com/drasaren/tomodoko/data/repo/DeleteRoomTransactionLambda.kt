/*
 * Deletes a room's messages through the message DAO inside a Room database transaction.
 */
package com.drasaren.tomodoko.data.repo

import androidx.room.withTransaction

internal suspend fun deleteRoomTransaction(chatRepository: ChatRepository, roomId: String) {
    chatRepository.messageDatabase.withTransaction {
        chatRepository.messageDatabase.messagesDao().deleteRoom(roomId)
    }
}
