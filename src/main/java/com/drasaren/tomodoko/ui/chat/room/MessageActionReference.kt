/*
 * Adapts a chat-room fragment handler to a one-argument message callback, with kind choosing the
 * handler.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

class MessageActionReference(
    private val fragment: ChatRoomFragment,
    val kind: Int,
) : Function1<MessageReceived, Unit> {
    override fun invoke(p1: MessageReceived) {
        onMessageAction(p1)
    }

    fun onMessageAction(message: MessageReceived) {
        // Kind 0 opens the resend dialog, 1 the long-click handling, and any other value marks the
        // read cursor.
        when (kind) {
            0 -> fragment.showResendDialog(message)
            1 -> fragment.onMessageLongClicked(message)
            else -> fragment.markReadCursor(message)
        }
    }
}
