/*
 * Attaches a single-click listener to one thumbnail of a multi-media message when invoked. The
 * listener is a MediaClickAction carrying the holder, the whole media list, this thumbnail's index
 * and the channel id, so the attachment is picked out only on click.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.ui.chat.component.MediaMessageThumbnail
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class MultiMediaThumbnailBinder(
    private val thumbnail: MediaMessageThumbnail,
    private val holder: BaseMessageViewHolder,
    private val mediaList: List<*>,
    private val index: Int,
    private val channelId: String,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Mode 0 pairs with MediaClickAction mode 0 for messages by others. Any other mode
            // uses the self holder with mode 1, and the holder must match or the cast fails.
            0 -> {
                val by = holder as ViewHolderMultiMediaByOther
                thumbnail.setOnSingleClickListener(
                    MediaClickAction(
                        holder = by,
                        mediaList = mediaList,
                        index = index,
                        channelId = channelId,
                        mode = 0,
                    ),
                )
            }

            else -> {
                val by = holder as ViewHolderMultiMediaBySelf
                thumbnail.setOnSingleClickListener(
                    MediaClickAction(
                        holder = by,
                        mediaList = mediaList,
                        index = index,
                        channelId = channelId,
                        mode = 1,
                    ),
                )
            }
        }
    }
}
