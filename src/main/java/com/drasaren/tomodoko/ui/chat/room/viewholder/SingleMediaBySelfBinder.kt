/*
 * Wires the thumbnail of a self-sent single-media message when invoked: a click goes to
 * BlockUiActionLambda with mode 4 and the attachment and block, and a long press goes to
 * MessageLongClickListener.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SingleMediaBySelfBinder(
    private val holder: ViewHolderSingleMediaBySelf,
    private val attachment: MediaAttachment,
    private val block: MediaMessageBlock,
    private val message: MessageReceived,
) : () -> Unit {
    override fun invoke() {
        with(holder.binding.mediaThumbnail) {
            setOnSingleClickListener(BlockUiActionLambda(4, holder, attachment, block))
            // Mode 2 there casts the holder to ViewHolderSingleMediaBySelf, so the two must stay
            // paired.
            setOnLongClickListener(
                MessageLongClickListener(holder, message, 2)
            )
        }
    }
}
