/*
 * DiffUtil callback that treats rooms as the same item by roomId and redraws them when the latest
 * message or group name changes.
 */
package com.drasaren.tomodoko.ui.chat

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.data.chat.RoomPreviewItem

class RoomPreviewComparator(private val selfUID: Int) :
    DiffUtil.ItemCallback<RoomPreviewItem>() {
    override fun areItemsTheSame(oldItem: RoomPreviewItem, newItem: RoomPreviewItem): Boolean {
        return oldItem.roomId == newItem.roomId
    }

    /**
     * Two rooms without groupProps compare their names as null == null, so only roomId and
     * latestMessage decide.
     */
    override fun areContentsTheSame(oldItem: RoomPreviewItem, newItem: RoomPreviewItem): Boolean {
        return oldItem.roomId == newItem.roomId &&
                oldItem.latestMessage == newItem.latestMessage &&
                oldItem.groupProps?.name == newItem.groupProps?.name
    }
}
