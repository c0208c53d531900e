/*
 * Delete callback for a room preview row; invoking it passes the bound item to the adapter's
 * onDeleted handler.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

internal class RoomPreviewDeleteAction(
    private val adapter: RoomPreviewListAdapter,
    private val item: RoomPreviewItem
) : () -> Unit {
    override fun invoke() {
        adapter.onDeleted.invoke(item)
    }
}
