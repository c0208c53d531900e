package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

/**
 * Maps a single [MessageReceived] into [MessageUiModel.MessageItem].
 */
class MessageItemMapper {
    /**
     * One item per message; ChatPagingTransformer adds separators and headers afterwards.
     */
    suspend fun map(message: MessageReceived): MessageUiModel.MessageItem = MessageUiModel.MessageItem(message)
}
