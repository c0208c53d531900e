/*
 * The closed set of pinned banners a chat room can show; only BlockReminder carries data.
 */
package com.drasaren.tomodoko.ui.chat.room

sealed class PinnedMessage {
    data object FriendRequestPrompt : PinnedMessage() // 發送好友邀請提示
    data class BlockReminder(
        val requester: String?, // 非好友的訊息提醒
    ) : PinnedMessage()

    data object RemoveLimitPrompt : PinnedMessage() // 不受限於解除狀態
}
