/*
 * Feeds each unlocked sticker page state from the view model into a sticker bottom sheet, dropping
 * an unfinished update when a newer state arrives.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.StickerBottomSheet
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatRoomFragment.stickerPageStateObserver(
    stickerBS: StickerBottomSheet
) {
    viewModel.unlockedStickerPageStateFlow
        .collectLatest {
            stickerBS.stickerPageStateCollector(it)
        }
}
