/*
 * Holds chat and sticker room ids, both of which are non-null here.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class PrivateMessageRooms(
        val chat_room: CreateRoomResponseRoomsId,
        val sticker_room: CreateRoomResponseRoomsId
)
