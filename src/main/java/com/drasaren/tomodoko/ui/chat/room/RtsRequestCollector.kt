/*
 * Collects a view model request flow that marks messages read for the given room and user, logging
 * failures and each collected result.
 */
package com.drasaren.tomodoko.ui.chat.room

class RtsRequestCollector(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val userId: String
) {
    suspend fun collect() {
        viewModel.rtsRequestFlow(
            false,
            MarkReadMessageLambda(viewModel, roomId, userId)::invoke,
            FailureLogger.CURSOR_LOGGER::onFailure
        ).collect(ResultLogCollector.markRead)
    }
}
