package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

/**
 * Orders rooms newest first by the timestamp of each room's latest message; rooms without a
 * message go last.
 */
class ChatRoomListDescendingComparator : Comparator<RoomPreviewItem> {
    override fun compare(a: RoomPreviewItem, b: RoomPreviewItem): Int =
        compareValues(b.latestMessage?.timestamp, a.latestMessage?.timestamp)
}
