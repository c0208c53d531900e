package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.ui.chat.room.FailureLogger.Companion.NOOP_LOGGER
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

/**
 * @param roomId room id
 * @param viewModel chat room view model
 * @param content message to send
 * @param participantId participant id
 */
internal suspend fun sendRoomMessage(
    roomId: String?,
    viewModel: ChatRoomViewModel,
    content: MessageContent,
    participantId: Int?
) {
    // A known room gets the message directly; otherwise a room is created first.
    if (roomId != null) {
        viewModel.sendMessageToRoom(roomId, content)
    } else {
        if (participantId != null) {
            // The content is sent once for every room id this flow emits.
            viewModel.requestFow(false, CreateRoomAction(viewModel, participantId)::invoke, NOOP_LOGGER::onFailure)
                .collect { viewModel.sendMessageToRoom(roomId = it.body()!!.roomId, messageContents = content) }
        } else {
            // With neither id known, the message is dropped and only recorded.
            recordExceptionToCrashlytics(Throwable("CANNOT_SEND_MESSAGE: missing room id"))
        }
    }
}
