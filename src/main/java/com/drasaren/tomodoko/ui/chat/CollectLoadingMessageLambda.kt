/*
 * Collects the sheet view model's loading-message flow and passes each emitted flag to
 * LoadingVisibilityLambda, which shows or hides the loading animation.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.databinding.BottomSheetRoomListBinding
import kotlinx.coroutines.flow.collectLatest

class CollectLoadingMessageLambda(
    private val sheet: RoomListBottomSheet,
    private val binding: BottomSheetRoomListBinding,
) {
    suspend operator fun invoke() {
        sheet.viewModel.shouldShowLoadingMessage.collectLatest(LoadingVisibilityLambda(binding)::invoke)
    }
}
