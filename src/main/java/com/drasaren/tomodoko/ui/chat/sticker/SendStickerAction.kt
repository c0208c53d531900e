/*
 * Sends its sticker item once through the adapter's sendSticker callback when invoked.
 */
package com.drasaren.tomodoko.ui.chat.sticker

class SendStickerAction(private val adapter: StickerListAdapter, private val item: StickerItemUiModel) : () -> Unit {
    override fun invoke() {
        adapter.sendSticker.invoke(item, 1)
    }
}
