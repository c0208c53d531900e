/*
 * Sealed set of chat room list entries: a received message, a count, a timestamp separator, the
 * members at a read cursor, and an encouragement message by index.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomMemberProp

sealed class MessageUiModel {
    data class MessageItem(val message: MessageReceived) : MessageUiModel()
    data class LimitedMessageCountItem(val count: Int) : MessageUiModel()
    data class SeparatorItem(val timestamp: Long) : MessageUiModel()
    data class ReadCursorItem(val members: List<RoomMemberProp>) : MessageUiModel()

    data class EncouragementMessage(val idx: Int) : MessageUiModel()
}
