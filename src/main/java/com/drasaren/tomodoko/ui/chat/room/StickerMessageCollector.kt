/*
 * With a non-null roomId, fetches that room's sticker messages through the view model, then
 * cancels the given scope.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun StickerMessageCollector(
    chatRoomFragment: ChatRoomFragment,
    coroutineScope: CoroutineScope,
    roomId: String?
) {
    if (roomId != null) {
        chatRoomFragment.viewModel.getStickerMessages(roomId)
        coroutineScope.cancel()
    }
}
