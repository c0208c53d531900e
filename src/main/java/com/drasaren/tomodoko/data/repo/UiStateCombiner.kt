/*
 * Routes a received message by its contents type. The four room-changing types go to
 * handleStaticMessage and then refresh that room. A cursor update moves the sender's read cursor.
 * Any other type is ignored.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.MessageReceived

suspend fun ChatRepository.handleReceivedMessage(received: MessageReceived) {
    val action = received.contents.type ?: return
    when (action) {
        "message-removed", "room-members-updated", "room-props-updated", "room-created" -> {
            handleStaticMessage(received)
            updateRoom(received.roomId)
        }

        "message-cursor-updated" -> {
            received.contents.msgId?.let {
                // A missing sender uid throws NullPointerException to the caller, while a missing
                // msgId skips the update.
                updateReadCursor(
                    received.roomId,
                    received.from.props?.uid ?: throw NullPointerException(),
                    it
                )
            }
        }
    }
}
