/*
 * Sends a transient payload as Gson JSON through the repository, noting the send time first.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.google.gson.Gson
import com.drasaren.tomodoko.data.chat.SendEphemeralMessagePayload

internal suspend fun ChatRoomViewModel.sendEphemeralMessage(msgToSend: SendEphemeralMessagePayload) {
    // Set before sending, so it is updated even if the send fails.
    lastIsTypingMessageTimestamp = System.currentTimeMillis()
    chatRepository.sendEphemeralMessage(Gson().toJson(msgToSend))
}
