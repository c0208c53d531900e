/*
 * Suspends while collecting the view model's request flow, which is built from a room-name fetcher
 * and a failure logger.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import kotlinx.coroutines.flow.onCompletion

class RoomCreationCollector(
    private val viewModel: CreateRoomViewModel,
    private val roomName: String
) {
    suspend fun start() {
        // The completion handler runs after the last result reaches the collector, and also when
        // the flow fails or is cancelled.
        viewModel.rtsRequestFlow(
            true,
            RoomFetcher(viewModel, roomName)::fetch,
            RoomFailureLogger.INSTANCE
        )
            .onCompletion(ShowLoadingLambda(0, viewModel, null)).collect(RoomResultCollector(1, viewModel))
    }
}
