/*
 * Holds one chat room item, carried in a response under the field room.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class GetRoomResponseData(
    val room: ChatRoomItem
)
