package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

/**
 * Both rooms may be null. Only mode "explore" with no unlock method is limited; a null mode is
 * not.
 */
@Keep
data class PrivateMessageRoomProps(
        val chat_room: CreateRoomResponseRoomsId?,
        val sticker_room: CreateRoomResponseRoomsId?,
        val blocking: BlockingInfo? = null,
        val mode: String? = null,
        val unlimited_chats_unlocked_method: String? = null
) {
    // Limited while in explore mode and unlimited chats have not been unlocked.
    fun isLimited(): Boolean = "explore" == mode && unlimited_chats_unlocked_method == null
}
