/*
 * Holds a room whose props are already parsed into the private message model. The secondary
 * constructor copies a ChatRoomItem, whose pmProps is null unless the room is tagged pm or has no
 * tags.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class ChatStickerRoomItem(
    val roomId: String,
    val types: List<String>,
    val props: PrivateMessageRoomProps?,
    val members: List<RoomMember>,
    val lastMessages: List<MessageReceived>
) {
    constructor(chatRoomItem: ChatRoomItem) : this(
        roomId = chatRoomItem.roomId,
        types = chatRoomItem.types,
        props = chatRoomItem.pmProps,
        members = chatRoomItem.members,
        lastMessages = chatRoomItem.lastMessages
    )
}
