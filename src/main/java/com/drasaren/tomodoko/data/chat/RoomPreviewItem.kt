package com.drasaren.tomodoko.data.chat

import android.content.Context
import androidx.annotation.Keep
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getPMUserProps
import com.google.gson.JsonObject

/**
 * A room of the room list: the chat room as the realtime server sends it, with the companion
 * sticker room of a private message room.
 */
@Keep
data class RoomPreviewItem(
    val roomId: String,
    val types: List<String>,
    val props: JsonObject,
    val members: List<RoomMember>,
    val lastMessages: List<MessageReceived>,
    val stickerRoom: ChatStickerRoomItem? = null,
) {
    constructor(roomItem: ChatRoomItem, roomPreview: ChatStickerRoomItem? = null) : this(
        roomItem.roomId, roomItem.types, roomItem.props, roomItem.members, roomItem.lastMessages, roomPreview
    )

    private val chatRoom get() = ChatRoomItem(roomId, types, props, members, lastMessages)

    val isGroupMessage get() = "group" in types
    val isPrivateMessage get() = "pm" in types
    val groupProps get() = chatRoom.groupProps
    val pmProps get() = chatRoom.pmProps
    val pmUserProps get() = if (isPrivateMessage) members.getPMUserProps(SharedPrefUtils.getUID()) else null
    val blockRequester get() = pmProps?.blocking?.requester
    val isBlocked get() = blockRequester != null
    val isEmpty get() = lastMessages.isEmpty()
    val latestMessage get() = lastMessages.firstOrNull()

    /** Both members of the private room have written in it. */
    val isMutualInvolved
        get() = lastMessages.filter { !it.isSystemMessage() }.mapNotNull { it.from.props?.uid }.distinct().size > 1

    fun shouldShowInRoomList() = !isEmpty

    fun getRoomTitle(context: Context) = chatRoom.getRoomTitle(context)

    fun asRoomArgs(context: Context) = chatRoom.asRoomArgs(context)
}
