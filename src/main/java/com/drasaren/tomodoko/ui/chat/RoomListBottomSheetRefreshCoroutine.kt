package com.drasaren.tomodoko.ui.chat

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion

/**
 * Marks the chat room list as loading, waits, then collects the room request flow.
 */
internal class RoomListBottomSheetRefreshCoroutine(
    private val viewModel: RoomListBottomSheetViewModel
) {
    suspend operator fun invoke() {
        viewModel._isChatRoomLoading.emit(true)
        // The loading flag is emitted before the five-second pause, so observers see loading for
        // the whole wait and the request.
        delay(5_000)
        viewModel.rtsRequestFlow(false, RoomsFetchLambda(viewModel)::invoke) { code, message ->
            Log.e("RoomListBottomSheetViewModel", "fail to get rooms with code $code: $message")
        }.onCompletion { viewModel._isChatRoomLoading.emit(false) }.collect(RoomsSuccessCollector.INSTANCE)
    }
}
