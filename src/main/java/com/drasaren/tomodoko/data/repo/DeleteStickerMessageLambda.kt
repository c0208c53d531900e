/*
 * Removes a room's sticker messages through the sticker message DAO.
 */
package com.drasaren.tomodoko.data.repo

internal suspend fun deleteRoomStickerMessages(chatRepository: ChatRepository, roomId: String) {
    chatRepository.messageDatabase.stickerMessagesDao().deleteMessagesOfRoom(roomId)
}
