package com.drasaren.tomodoko.ui.chat.room

/**
 * Subscribes to the room's paged message flow (with read cursors).
 */
class RoomMessagesCollector(
    private val fragment: ChatRoomFragment,
    private val roomId: String,
    private val messagePagingAdapter: MessagePagingAdapter
) {
    suspend fun collect() {
        // Each submission runs to its end: one cancelled during its diff would leave the adapter
        // holding a list that the RecyclerView was never told of. The next PagingData ends it.
        fragment.viewModel.getRoomMessagesWithCursors(roomId).collect(
            messagePagingAdapter::submitData
        )
    }
}
