/*
 * Chat and sticker room ids for a created room, with an optional name and optional blocking
 * details.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class CreateRoomResponseProps(
    val chat_room: CreateRoomResponseRoomsId,
    val sticker_room: CreateRoomResponseRoomsId,
    val name: String? = null,
    val blocking: BlockingInfo? = null,
)
