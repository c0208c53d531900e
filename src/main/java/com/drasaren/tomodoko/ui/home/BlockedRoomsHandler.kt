/*
 * Handles realtime messages of the BLOCKED type by parsing their rooms value as a list of strings
 * and passing it to updatePMRooms; other types and null rooms are ignored.
 */
package com.drasaren.tomodoko.ui.home

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.user.ServerMessage

class BlockedRoomsHandler(
    private val fragment: HomeFragment,
) : (ServerMessage) -> Unit {

    override fun invoke(msg: ServerMessage) {
        when (msg.contents.type) {
            RealtimeServer.ServerMessageType.BLOCKED.type -> {
                msg.contents.rooms?.let { rooms ->
                    val type = object : TypeToken<List<String>>() {}.type
                    val newBlockedRooms =
                        GsonBuilder().create()
                            .fromJson<List<String>>(rooms.toString(), type)

                    fragment.viewModel.updatePMRooms(newBlockedRooms)
                }
            }
        }
    }
}
