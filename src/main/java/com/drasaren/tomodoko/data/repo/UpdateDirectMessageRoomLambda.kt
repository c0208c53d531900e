/*
 * Refreshes the chat room linked to a direct message id, found through the DM rooms table.
 */
package com.drasaren.tomodoko.data.repo

internal class UpdateDirectMessageRoomLambda(
    private val repository: ChatRepository,
    private val directMessageId: Int
) {
    suspend operator fun invoke() {
        // A missing row or a null roomId skips the update.
        val roomId = repository.messageDatabase.dmRoomsDao().getDMRoomId(directMessageId)?.roomId ?: return
        repository.updateRoom(roomId)
    }
}
