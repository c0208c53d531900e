/*
 * Binds a self-sent single-media message to its holder's resend callback, which receives it when
 * the action is invoked.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.data.chat.MessageReceived

class SingleMediaResendAction(
    private val holder: ViewHolderSingleMediaBySelf,
    private val message: MessageReceived,
) : () -> Unit {
    override fun invoke() {
        holder.onResendClicked.invoke(message)
    }
}
