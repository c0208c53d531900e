/*
 * Emits the sticker page ChatStickerUtils returns for the item count to a flow collector; a null
 * count emits nothing.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.utility.ChatStickerUtils
import kotlinx.coroutines.flow.FlowCollector

class EmitStickerPagesLambda(private val itemCount: Int?) {
    suspend fun emit(emitter: FlowCollector<List<StickerItemUiModel>>) {
        itemCount?.let { ChatStickerUtils.getStickerPage(it).let { itemList ->
            emitter.emit(itemList)
        }}
    }
}
