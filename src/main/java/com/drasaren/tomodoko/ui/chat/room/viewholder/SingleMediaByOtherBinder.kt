/*
 * Wires the thumbnail of a single-media message from another user when invoked: a click goes to
 * BlockUiActionLambda with mode 3 and the attachment and block, and a long press goes to
 * MessageLongClickListener.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SingleMediaByOtherBinder(
    private val holder: ViewHolderSingleMediaByOther,
    private val attachment: MediaAttachment,
    private val block: MediaMessageBlock,
    private val message: MessageReceived,
) : () -> Unit {
    override fun invoke() {
        with(holder.binding.mediaThumbnail) {
            setOnSingleClickListener(BlockUiActionLambda(3, holder, attachment, block))
            // Mode 1 there casts the holder to ViewHolderSingleMediaByOther, so the two must stay
            // paired.
            setOnLongClickListener(
                MessageLongClickListener(holder, message, 1)
            )
        }
    }
}
