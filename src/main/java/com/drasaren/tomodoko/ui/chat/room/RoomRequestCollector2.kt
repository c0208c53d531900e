/*
 * Unsends one message through the view model's request flow and suspends until collecting that
 * flow's responses ends.
 */
package com.drasaren.tomodoko.ui.chat.room

@Suppress("UNCHECKED_CAST")
suspend fun roomRequestCollector2(viewModel: ChatRoomViewModel, roomId: String, messageId: String) {
    viewModel.rtsRequestFlow(
        false,
        { viewModel.chatRepository.unsendMessage(roomId, messageId) },
        MessageOperationErrorHandler(viewModel, messageId, 1)
    ).collect(
        RtsResponseCollector(
            viewModel,
            messageId,
            2
        )
    )
}
