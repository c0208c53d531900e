/*
 * Holds the chat and sticker room ids from a room-creation response, plus an optional name.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class CreateRoomResponseRooms(
    val chat_room: CreateRoomResponseRoomsId,
    val sticker_room: CreateRoomResponseRoomsId,
    val name: String? = null
)
