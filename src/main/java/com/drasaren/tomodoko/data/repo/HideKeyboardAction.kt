/*
 * Keeps the in-memory chat room list current when a message arrives, putting that message first in
 * the room's lastMessages. Rooms are matched by their sticker room id. When there is no list yet
 * or no room matches, a full getRooms reload runs instead. Any exception is sent to Crashlytics
 * rather than thrown.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

suspend fun ChatRepository.updateLastMessagePreview(received: MessageReceived) {
    try {
        val currentList = _chatRoomList.value?.toMutableList()
        val matchingRoom = currentList?.find { it.stickerRoom?.roomId == received.roomId }
        // Unknown room: reload the whole room list instead
        if (currentList == null || matchingRoom == null) {
            this.getRooms()
            return
        }
        // A blocked room keeps its old preview, and the list is not posted again.
        if (matchingRoom.isBlocked.not()) {
            val updatedMessages =
                matchingRoom.stickerRoom?.lastMessages?.toMutableList()?.let {
                    it.add(0, received)
                    it.toList()
                } ?: listOf()
            val updatedRoom =
                matchingRoom.copy(stickerRoom = matchingRoom.stickerRoom?.copy(lastMessages = updatedMessages))
            // Removing the room and adding it again moves the updated room to the end of the list.
            currentList.remove(matchingRoom)
            currentList.add(updatedRoom)
            _chatRoomList.postValue(currentList)
        }
    } catch (e: Exception) {
        e.recordExceptionToCrashlytics()
    }

}
