/*
 * Shows a room preview's title in the chat room header, resolving the text with the view's
 * context.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class RoomTitleBinder(private val binding: FragmentChatRoomBinding) {
    suspend fun bind(preview: RoomPreviewItem?) {
        // A null preview leaves the current title as it is.
        if (preview != null) {
            binding.roomTitle.text = preview.getRoomTitle(binding.root.context)
        }
    }
}
