/*
 * Deletes one received message by asking the chat repository to remove its msgId from the given
 * room; invoke suspends, so it needs a coroutine.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

class MessageDeleter(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val message: MessageReceived
){

    suspend operator fun invoke() {
        viewModel.chatRepository.deleteMessage(
            roomId,
            message.msgId
        )
    }
}
