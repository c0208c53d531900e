package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

class MessageActionReference(
    private val fragment: ChatRoomFragment,
    val kind: Int,
) : Function1<MessageReceived, Unit> {
    override fun invoke(p1: MessageReceived) {
        onMessageAction(p1)
    }

    fun onMessageAction(p1: MessageReceived) {
        // 0 opens the resend dialog, 1 handles a long press, and any other value marks the read
        // cursor.
        when (kind) {
            0 -> fragment.showResendDialog(p1)
            1 -> fragment.onMessageLongClicked(p1)
            else -> fragment.markReadCursor(p1)
        }
    }
}
