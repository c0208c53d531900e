/*
 * A no-argument function that looks up the message database through the view model's app context.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.db.message.MessageDatabase

class MessageDatabaseProvider(
    private val viewModel: ChatRoomViewModel
) : () -> MessageDatabase {
    override fun invoke(): MessageDatabase =
        MessageDatabase.getInstance(viewModel.appContext)
}
