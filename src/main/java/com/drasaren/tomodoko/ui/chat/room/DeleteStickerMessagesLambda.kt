package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.StickerMessageReceived

// Deletes the received sticker messages through the view model's chat repository.
internal class DeleteStickerMessagesLambda(
    private val viewModel: ChatRoomViewModel,
    private val sticker: StickerMessageReceived,
) {
    /**
     * Suspends until the repository finishes, so call it from a coroutine.
     */
    suspend operator fun invoke() {
        viewModel.chatRepository.deleteStickerMessages(sticker)
    }
}
