/*
 * Replaces one stored chat message with a received one: it deletes the row matched by chat and
 * message id, then inserts the received message, in that order.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived

class ReplaceMessageLambda(
    private val repository: ChatRepository,
    private val chatId: String,
    private val messageId: String,
    private val received: MessageReceived,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.messageDatabase.messagesDao().deleteMessage(chatId, messageId)
        repository.messageDatabase.messagesDao().insertAll(listOf(received))
    }
}
