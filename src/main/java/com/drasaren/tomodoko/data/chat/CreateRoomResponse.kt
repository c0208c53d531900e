/*
 * Room creation reply carrying a status code, room id and PrivateMessageRooms.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class CreateRoomResponse(
    val code: Int,
    val roomId: String,
    val rooms: PrivateMessageRooms
)
