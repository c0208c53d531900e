/*
 * Plays a received sticker's one-shot animation on the chat binding, then asks the view model to
 * delete that sticker, in that order.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

fun StickerAnimationLambda(
    chatRoomFragment: ChatRoomFragment,
    binding: FragmentChatRoomBinding,
    stickerMessageReceived: StickerMessageReceived
) {
    chatRoomFragment.playOneShotStickerAnimation(binding, stickerMessageReceived)
    chatRoomFragment.viewModel.deleteStickers(stickerMessageReceived)
}
