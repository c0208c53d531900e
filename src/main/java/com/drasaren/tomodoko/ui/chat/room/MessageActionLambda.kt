/*
 * Runs an action on a received message through the fragment's view model. An i of 0 resends the
 * message, and any other value deletes it.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.MessageReceived

class MessageActionLambda(
    private val chatRoomFragment: ChatRoomFragment,
    private val message: MessageReceived,
    private val i: Int
) : () -> Unit {
    override fun invoke() {
        when (i) {
            0 -> chatRoomFragment.viewModel.resendMessage(message)
            else -> chatRoomFragment.viewModel.deleteMessage(message)
        }
    }
}
