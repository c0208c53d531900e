/*
 * A suspend callable that asks the chat repository to hide one message in a room and returns the
 * raw result.
 */
package com.drasaren.tomodoko.ui.chat.room

class HideMessageRequest(
    private val viewModel: ChatRoomViewModel,
    private val messageId: String,
    private val roomId: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.chatRepository.hideMessage(roomId, messageId)
    }
}
