/*
 * A callable action that sends a received message's contents to the given room through the view
 * model.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

class SendMessageToRoomAction(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val message: MessageReceived
) {
    suspend operator fun invoke() {
        viewModel.sendMessageToRoom(roomId, message.contents)
    }
}
