/*
 * Observes the view model's room flow and runs a fresh ReadCursorUpdater on the adapter for each
 * room.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.flow.collectLatest

class RoomFlowObserver(
    private val fragment: ChatRoomFragment,
    private val adapter: MessagePagingAdapter,
) {
    suspend fun observe() {
        // collectLatest cancels an unfinished update when a newer room arrives.
        fragment.viewModel.room.collectLatest { room ->
            ReadCursorUpdater(adapter).update(room)
        }
    }
}
