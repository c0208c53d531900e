/*
 * Supplies a sticker callback that ignores every selection, for places that need a listener but no
 * reaction.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.sticker.StickerItemUiModel

internal object NoOpStickerListener : (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit {
    override fun invoke(p0: StickerItemUiModel.StickerItem, p1: IntArray, p2: Int) {
        // do nothing
    }
}
