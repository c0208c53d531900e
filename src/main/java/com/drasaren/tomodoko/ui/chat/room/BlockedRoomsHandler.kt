/*
 * Reacts to realtime server messages of the BLOCKED type by turning their room list into strings
 * and passing it to the chat room view model; other message types are ignored.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.user.ServerMessage
import com.google.gson.Gson

class BlockedRoomsHandler(
    private val fragment: ChatRoomFragment
): Function1<ServerMessage, Unit> {

    override fun invoke(
        message: ServerMessage
    ) {
        if (message.contents.type == RealtimeServer.ServerMessageType.BLOCKED.type) {
            // With no rooms array, nothing is updated; otherwise the array is serialized to JSON
            // text and Gson reads it back as List<String>, which the TypeToken's generic type
            // makes possible.
            message.contents.rooms?.let { jsonArray ->
                val type = object : TypeToken<List<String>>() {}.type
                fragment.viewModel.updatePMRooms(
                    Gson().fromJson(jsonArray.toString(), type)
                )
            }
        }
    }
}
