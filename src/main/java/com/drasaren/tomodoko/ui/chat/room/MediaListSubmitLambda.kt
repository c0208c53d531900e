/*
 * Pushes one emitted media list into the selection adapter; it is used as a flow collector.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.room.media.MediaToSelectAdapter

class MediaListSubmitLambda(private val adapter: MediaToSelectAdapter) {
    suspend operator fun invoke(items: List<MediaToSelectUiModel>) {
        adapter.submitList(items)
    }
}
