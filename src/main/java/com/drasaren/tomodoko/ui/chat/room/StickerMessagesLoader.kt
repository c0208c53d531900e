package com.drasaren.tomodoko.ui.chat.room

/**
 * Loads the sticker messages of the room.
 */
class StickerMessagesLoader(private val viewModel: ChatRoomViewModel, private val roomId: String) {
    /**
     * Fetches again on each call; nothing is cached here.
     */
    suspend fun load() = viewModel.chatRepository.getStickerMessages(roomId)
}
