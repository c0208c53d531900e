/*
 * Runs the premium limit removal for a room as a request flow and passes each result to the
 * removeChatLimit logger.
 */
package com.drasaren.tomodoko.ui.chat.room

class RoomRequestCollector(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String?
) {
    suspend fun collect() {
        // Without a room id there is nothing to remove, so nothing is requested.
        if (roomId == null) return
        val action = RemoveLimitByPremiumAction(viewModel, roomId)
        viewModel.requestFow(false, action::invoke, FailureLogger.ROOM_LIMIT_LOGGER::onFailure)
            .collect(ResultLogCollector.removeChatLimit)
    }
}
