/*
 * Click callbacks for chat-room controls: kind 0 taps the profile button, while 1 and any unknown
 * kind show the sticker sheet.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.utility.executeClickEvent

class StickerSheetClickAction(
    private val binding: FragmentChatRoomBinding,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> binding.btnProfile.executeClickEvent()
            1 -> binding.stickerBottomSheet.show()
            // Kind 2 hides the sticker sheet before tapping the message input.
            2 -> {
                binding.stickerBottomSheet.hide()
                binding.messageInputLayout.executeClickEvent()
            }
            else -> binding.stickerBottomSheet.show()
        }
    }
}
