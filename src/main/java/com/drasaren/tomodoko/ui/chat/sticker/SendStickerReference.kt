package com.drasaren.tomodoko.ui.chat.sticker

/** Callback that sends a sticker through the fragment. */
class SendStickerReference(private val fragment: BaseStickerPageFragment) : (StickerItemUiModel, Int) -> Unit {
    override fun invoke(item: StickerItemUiModel, positionId: Int) {
        // positionId is forwarded unchanged; this class adds no logic.
        fragment.sendSticker(item, positionId)
    }
}
