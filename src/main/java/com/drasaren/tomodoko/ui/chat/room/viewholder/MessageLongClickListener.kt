package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.view.View
import android.widget.TextView
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.ui.setting.account.viewholder.DebugInfoViewHolder

// For the debug info mode, message carries the DebugInfoViewHolder and holder the TextView.
class MessageLongClickListener(
    private val mode: Int,
    private val message: Any,
    private val holder: Any,
) : View.OnLongClickListener {
    /**
     * Reorders the arguments into (mode, message, holder). The holder's real type must still match
     * the mode, because the casts below depend on it.
     */
    constructor(
        holder: BaseMessageViewHolder,
        message: MessageReceived,
        mode: Int,
    ) : this(mode, message, holder)

    override fun onLongClick(view: View): Boolean {
        // A holder whose type does not match the mode compiles fine. It throws ClassCastException
        // on the long click, not at construction.
        return when (mode) {
            0 -> {
                ViewHolderGeneralMessageBySelf.handleMessageLongClick(
                    message as MessageReceived,
                    holder as ViewHolderGeneralMessageBySelf,
                    view,
                )
            }

            1 -> {
                val mediaHolder = holder as ViewHolderSingleMediaByOther
                mediaHolder.onMessageLongClicked.invoke(message as MessageReceived)
                // Returning true consumes the long click.
                true
            }

            2 -> {
                val mediaHolder = holder as ViewHolderSingleMediaBySelf
                mediaHolder.onMessageLongClicked.invoke(message as MessageReceived)
                true
            }

            3 -> {
                val stickerHolder = holder as ViewHolderStickerMessageByOther
                ViewHolderStickerMessageByOther.onLongClick(
                    message as MessageReceived,
                    stickerHolder,
                    view,
                )
            }

            4 -> {
                val selfStickerHolder = holder as ViewHolderStickerMessageBySelf
                ViewHolderStickerMessageBySelf.onLongClick(
                    message as MessageReceived,
                    selfStickerHolder,
                    view,
                )
            }

            else -> {
                // Every mode outside 0 to 4 lands here, and the roles swap: message holds the
                // DebugInfoViewHolder and holder holds the TextView.
                val debugHolder = message as DebugInfoViewHolder
                DebugInfoViewHolder.onInfoLongClick(
                    debugHolder,
                    holder as TextView,
                    view,
                )
            }
        }
    }
}
