/*
 * Watches the view model's sticker room id and, for each latest value, builds a
 * StickerMessageCollector from the fragment, the scope and that id.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StickerRoomObserver(
    private val fragment: ChatRoomFragment
){

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.stickerRoomId.collectLatest { StickerMessageCollector(fragment, scope, it) }
    }
}
