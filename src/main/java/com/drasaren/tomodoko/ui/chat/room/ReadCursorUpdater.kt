package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

/**
 * Pushes the freshly-fetched preview members into the adapter's read cursors.
 */
class ReadCursorUpdater(private val messagePagingAdapter: MessagePagingAdapter) {
    suspend fun update(roomPreviewItem: RoomPreviewItem?) {
        // A null preview leaves the adapter's current read cursors unchanged.
        roomPreviewItem?.let {
            messagePagingAdapter.updateReadCursor(it.members)
        }
    }
}
