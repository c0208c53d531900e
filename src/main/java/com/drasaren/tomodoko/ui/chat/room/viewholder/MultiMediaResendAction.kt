/*
 * Binds a self-sent multi-media message to its holder's resend callback, which receives it when
 * the action is invoked.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.data.chat.MessageReceived

class MultiMediaResendAction(
    private val holder: ViewHolderMultiMediaBySelf,
    private val message: MessageReceived,
) : () -> Unit {
    override fun invoke() {
        holder.onResendClicked.invoke(message)
    }
}
