/*
 * Calls deleteRoomForMe with the room id and token through viewModel.rtsRequestFlow, sends errors
 * to ErrorHandlerLambda and responses to ResponseCollector, and hides loading once the flow
 * completes, normally or with an error.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.ErrorHandlerLambda
import com.drasaren.tomodoko.data.repo.ResponseCollector
import kotlinx.coroutines.flow.onCompletion

public class RoomListLoadLambda(
    private val viewModel: RoomListBottomSheetViewModel,
    private val roomId: String,
    private val token: String) {
  public suspend operator fun invoke() {
    viewModel.rtsRequestFlow(
        true,
        { viewModel.chatRepository.deleteRoomForMe(roomId, token) },
        ErrorHandlerLambda(3, viewModel, roomId),
    )
        .onCompletion { viewModel.showLoading(false) }
        .collect(ResponseCollector(1, viewModel, roomId))
  }
}
