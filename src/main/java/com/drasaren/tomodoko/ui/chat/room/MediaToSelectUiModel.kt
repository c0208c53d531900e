/*
 * Pairs a media item with its optional selection index; null means unselected.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.ui.chat.room.media.MediaItem

data class MediaToSelectUiModel(
    val mediaItem: MediaItem,
    val selectedIdx: Int?,
) {
    val isSelected: Boolean
        get() = selectedIdx != null
}
