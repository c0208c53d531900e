/*
 * Routes long presses on chat message views by mode, casting the untyped message and holder to the
 * types each mode expects. Mode 0 hands off to the self message holder's own long-click listener.
 * Modes 1 and 2 report the message to single-media holders, and modes 3 and 4 do the same for
 * stickers unless the message was unsent.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.view.View
import android.widget.TextView
import com.drasaren.tomodoko.data.chat.MessageReceived
import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.copyToClipboard

// For the debug info mode, message carries the DebugInfoViewHolder and holder the TextView.
class MessageLongClickListener(
    private val mode: Int,
    private val message: Any,
    private val holder: Any,
) : View.OnLongClickListener {
    /**
     * Lets binders pass holder, message and mode in that order, and reorders them into the primary
     * (mode, message, holder) form.
     */
    constructor(
        holder: BaseMessageViewHolder,
        message: MessageReceived,
        mode: Int,
    ) : this(mode, message, holder)

    override fun onLongClick(view: View): Boolean {
        return when (mode) {
            // Returns whatever the holder's inner listener returns.
            0 -> {
                (holder as ViewHolderGeneralMessageBySelf).MessageLongClickListener(message as MessageReceived)
                    .onLongClick(view)
            }

            1 -> {
                val mediaHolder = holder as ViewHolderSingleMediaByOther
                mediaHolder.onMessageLongClicked.invoke(message as MessageReceived)
                true
            }

            2 -> {
                val mediaHolder = holder as ViewHolderSingleMediaBySelf
                mediaHolder.onMessageLongClicked.invoke(message as MessageReceived)
                true
            }

            3 -> {
                val stickerHolder = holder as ViewHolderStickerMessageByOther
                // An unsent sticker is ignored, yet the press is still consumed by returning true.
                if (!(message as MessageReceived).hasBeenUnsent) stickerHolder.onMessageLongClicked(message)
                true
            }

            4 -> {
                val selfStickerHolder = holder as ViewHolderStickerMessageBySelf
                if (!(message as MessageReceived).hasBeenUnsent) selfStickerHolder.onMessageLongClicked(message)
                true
            }

            else -> {
                // Every mode outside 0 to 4 lands here, and the roles swap: message holds the
                // DebugInfoViewHolder and holder holds the TextView.
                // The long press copies what the info view shows.
                (holder as TextView).text.toString().copyToClipboard(view.context)
                // Confirms the copy to the user.
                Toast.makeText(
                    view.context,
                    view.context.getString(R.string.message_successfully_copied_to_clipboard),
                    Toast.LENGTH_SHORT
                ).show()
                true
            }
        }
    }
}
