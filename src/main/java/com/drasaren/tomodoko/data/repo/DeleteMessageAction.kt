/*
 * Deletes one message, chosen by room id and message id, from the local message database.
 */
package com.drasaren.tomodoko.data.repo

class DeleteMessageAction(
    private val repository: ChatRepository,
    private val roomId: String,
    private val messageId: String
) {
    suspend operator fun invoke() {
        repository.messageDatabase.messagesDao().deleteMessage(roomId, messageId)
    }
}
