/*
 * Routes a room item by kind: kind 0 opens it through onRoomClicked, and any other value calls
 * deleteRoomForMe.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

class RoomItemReference(
    private val sheet: RoomListBottomSheet,
    private val kind: Int,
) : (RoomPreviewItem) -> Unit {
    override fun invoke(item: RoomPreviewItem) {
        when (kind) {
            0 -> sheet.onRoomClicked(item)
            else -> sheet.deleteRoomForMe(item)
        }
    }
}
