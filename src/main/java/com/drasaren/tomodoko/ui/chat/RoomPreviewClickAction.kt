/*
 * Click callback for a room preview row: it resets the row's scroll back to the origin, then
 * passes the bound item to the adapter's onClicked handler.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

internal class RoomPreviewClickAction(
    private val viewHolder: RoomPreviewListAdapter.ViewHolder,
    private val adapter: RoomPreviewListAdapter,
    private val item: RoomPreviewItem
) : () -> Unit {
    override fun invoke() {
        // Reset scroll position
        viewHolder.binding.root.scrollTo(0, 0)
        adapter.onClicked.invoke(item)
    }
}
