/*
 * Describes a room with optional chat and sticker room references, plus optional settings fields.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class RoomProps(
    val chat_room: CreateRoomResponseRoomsId?,
    val sticker_room: CreateRoomResponseRoomsId?,
    val blocking: BlockingInfo? = null,
    val mode: String? = null,
    val unlimited_chats_unlocked_method: String? = null,
    val name: String? = null,
)
