/*
 * Holds an adapter and a prepared list and hands the list to submitList when invoked.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

class SubmitRoomListLambda(
    private val adapter: RoomPreviewListAdapter,
    private val rooms: List<RoomPreviewItem>,
) {
    operator fun invoke() {
        adapter.submitList(rooms)
    }
}
