package com.drasaren.tomodoko.ui.chat.room

class UnsendMessageFlow(
    private val viewModel: ChatRoomViewModel,
    private val messageId: String,
    private val roomId: String,
) {
    suspend fun run() {
        val request = HideMessageRequest(viewModel, messageId, roomId)
        val errorHandler = MessageOperationErrorHandler(viewModel, roomId, 0)
        // Failures go to the kind 0 error handler and responses to collector kind 1, both keyed by
        // roomId.
        viewModel.rtsRequestFlow(false, request, errorHandler)
            .collect(RtsResponseCollector(viewModel, roomId, 1))
    }
}
