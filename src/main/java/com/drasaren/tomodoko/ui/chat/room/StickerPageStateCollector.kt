/*
 * Passes one unlocked sticker page state on to the sticker bottom sheet's update method.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.StickerBottomSheet
import com.drasaren.tomodoko.ui.home.StickerUnlockPageState

internal suspend fun StickerBottomSheet.stickerPageStateCollector(it: StickerUnlockPageState) {
    updateUnlockedStickerPageState(it)
}
