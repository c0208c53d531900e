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
        // collectLatest drops an unfinished submission when newer PagingData arrives, so the
        // adapter only receives the latest.
        fragment.viewModel.getRoomMessagesWithCursors(roomId).collectLatest(
            messagePagingAdapter::submitData
        )
    }
}
