package com.drasaren.tomodoko.ui.chat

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
        viewModel.rtsRequestFlow(
            shouldRetrySubscribe = false,
            onRetry = InstagramShareCoroutine(viewModel, null),
            onFailure = GiftCollector
        ).onCompletion(BackPressedHandler(viewModel, null, 1)).collect(RoomsSuccessCollector.instance)
    }
}
