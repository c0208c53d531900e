/*
 * A live sticker animates only if it belongs to the room now shown and its timestamp is above both
 * the given cutoff and the room's latest read time. A missing read time counts as 0. With cutoff
 * 1000 and read time 1500, a sticker at 1200 is skipped and one at 1600 plays. The database read
 * runs in the caller's context, and only the animation switches to the main thread.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StickerReceivedHandler(
    chatRoomFragment: ChatRoomFragment,
    stickerMessageReceived: StickerMessageReceived,
    limit: Long,
    binding: FragmentChatRoomBinding
) {
    if ((chatRoomFragment.viewModel.room.value as RoomPreviewItem?)?.stickerRoom?.roomId == stickerMessageReceived.roomId) {
        val messageDao = MessageDatabase.getInstance(chatRoomFragment.requireContext()).latestReadTimestampDao()
        val roomId = stickerMessageReceived.roomId
        val latestReadTimestamp = messageDao.getLatestReadTime(roomId)
        if (stickerMessageReceived.timestamp > limit && stickerMessageReceived.timestamp > (latestReadTimestamp?.timestamp
                ?: 0L)
        ) {
            withContext(Dispatchers.Main) {
                StickerAnimationLambda(chatRoomFragment, binding, stickerMessageReceived)
            }
        }
    }
}
