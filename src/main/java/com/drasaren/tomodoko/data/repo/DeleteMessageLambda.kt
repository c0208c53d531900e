/*
 * Deletes one message, identified by room id and message id, through the chat repository's
 * messages DAO.
 */
package com.drasaren.tomodoko.data.repo

private class DeleteMessageLambda(
    private val repository: ChatRepository,
    private val roomId: String,
    private val messageId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.messageDatabase.messagesDao().deleteMessage(roomId, messageId)
    }
}
