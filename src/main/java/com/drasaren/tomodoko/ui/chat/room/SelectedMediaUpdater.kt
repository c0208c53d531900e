/*
 * Adds or removes one media item in the shared selection list, then emits that same list through
 * the view model's selected media flow.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.room.media.MediaItem

class SelectedMediaUpdater(
    private val addMode: Boolean,
    private val selected: MutableList<MediaItem>,
    private val item: MediaItem,
    private val viewModel: ChatRoomViewModel
) {
    suspend fun update() {
        // Items are only added while fewer than 10 are selected
        if (addMode && selected.size < 10) {
            selected += item
        } else {
            selected.removeIf { it == item }
        }
        viewModel._selectedMedias.emit(selected)
    }
}
