/*
 * Takes one room-list emission and copies every room, and any sticker room it has, with new
 * mutable message lists. It then switches to the main dispatcher to submit the copies to the
 * adapter.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareRoomPreviewsLambda(
    private val adapter: RoomPreviewListAdapter,
) {
    suspend operator fun invoke(rooms: List<RoomPreviewItem>?) {
        // A null emission submits nothing, so the adapter keeps its current list.
        rooms?.let { roomList ->
            // Copy each room with fresh message lists before handing them to the adapter
            val copiedList = roomList.map { room ->
                room.copy(
                    lastMessages = room.lastMessages.toMutableList(),
                    stickerRoom = room.stickerRoom?.copy(
                        lastMessages = room.stickerRoom.lastMessages.toMutableList(),
                    ),
                )
            }

            // The copying above runs in the collector's context, and only the submission runs on
            // the main thread.
            withContext(Dispatchers.Main) {
                SubmitRoomListLambda(adapter, copiedList).invoke()
            }
        }
    }
}
