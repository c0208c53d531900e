package com.drasaren.tomodoko.ui.chat.sticker

/** Callback that plays a sticker animation on the fragment. */
class PlayStickerAnimReference(private val fragment: BaseStickerPageFragment) : (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit {
    /**
     * location and size reach playStickerAnim unchanged.
     */
    override fun invoke(item: StickerItemUiModel.StickerItem, location: IntArray, size: Int) {
        fragment.playStickerAnim(item, location, size)
    }
}
