/*
 * Collects the view model's media list with collectLatest, so a newer list cancels any unfinished
 * handling, and submits each list to the adapter.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.room.media.MediaToSelectAdapter
import kotlinx.coroutines.flow.collectLatest

class MediaCollectLambda(
    private val fragment: ChatRoomFragment,
    private val adapter: MediaToSelectAdapter
) {
    suspend operator fun invoke() {
        fragment.viewModel.medias.collectLatest(
            MediaListSubmitLambda(adapter)::invoke
        )
    }
}
