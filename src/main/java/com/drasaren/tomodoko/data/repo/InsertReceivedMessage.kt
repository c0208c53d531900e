/*
 * Stores one received chat message through the repository's message database DAO when the instance
 * is invoked.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived

class InsertReceivedMessage(private val chatRepository: ChatRepository, private val message: MessageReceived) {
    suspend operator fun invoke() {
        chatRepository.messageDatabase.messagesDao().insertAll(listOf(message))
    }
}
