/*
 * Runs a HideMessageRequest through the view model's request flow and casts its result to
 * RTSResponse.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.RTSResponse

class UnsendMessageFlow(
    private val viewModel: ChatRoomViewModel,
    private val messageId: String,
    private val roomId: String,
) {
    suspend fun run() {
        val request = HideMessageRequest(viewModel, messageId, roomId)
        val errorHandler = MessageOperationErrorHandler(viewModel, messageId, 0)
        // Both the error handler (kind 0) and the collector (kind 1) report to the hide-message
        // event, keyed by messageId.
        viewModel.rtsRequestFlow(false, { request() as RTSResponse }, errorHandler)
            .collect(RtsResponseCollector(viewModel, messageId, 1))
    }
}
