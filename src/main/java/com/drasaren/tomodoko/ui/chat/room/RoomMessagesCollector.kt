package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.flow.collectLatest

/**
 * Subscribes to the room's paged message flow (with read cursors).
 */
class RoomMessagesCollector(
    private val fragment: ChatRoomFragment,
    private val roomId: String,
    private val messagePagingAdapter: MessagePagingAdapter
) {
    suspend fun collect() {
        // A submission suspends until its generation is invalidated, so each newer PagingData
        // replaces the active one; the adapter hands the switch over to the RecyclerView itself.
        fragment.viewModel.getRoomMessagesWithCursors(roomId).collectLatest(
            messagePagingAdapter::submitData
        )
    }
}
