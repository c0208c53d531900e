package com.drasaren.tomodoko.ui.chat.sticker

/** Callback notifying the fragment that a sticker animation has ended. */
class StickerAnimationEndReference(private val fragment: BaseStickerPageFragment) : () -> Unit {
    /**
     * Holds the fragment strongly for as long as this callback lives.
     */
    override fun invoke() {
        fragment.stickerAnimationEnd()
    }
}
