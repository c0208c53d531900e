package com.drasaren.tomodoko.ui.chat.sticker

/** Forwards sticker lists to the adapter. */
class StickerListSubmitter(private val adapter: StickerListAdapter) {
    fun submit(originList: List<StickerItemUiModel>) {
        // Passes the list as given; nothing is filtered here.
        adapter.submitList(originList)
    }
}
