/*
 * Requests the room list and, on success, hands the parsed rooms to onRoomListUpdated if it is
 * set.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.chat.GetRoomsResponseData

suspend fun RealtimeServer.fetchRooms() = getRoomList().run {
    if (isSuccessful) {
        val rooms = gson.fromJson(data, GetRoomsResponseData::class.java)
        onRoomListUpdated?.invoke(rooms!!)
    }
}
