/*
 * Holds the list of chat room items carried under the rooms field.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class GetRoomsResponseData(
    val rooms: List<ChatRoomItem>
)
