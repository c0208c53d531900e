package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

/**
 * Reacts to chat room errors: retries loading the room id or shows a dialog that closes the room.
 */
@Suppress("UNCHECKED_CAST")
class ChatErrorHandler(private val fragment: ChatRoomFragment) :
    (ChatRoomViewModel.ChatErrorType?) -> Unit {

    /**
     * A null or unlisted error type is ignored.
     */
    override fun invoke(errorType: ChatRoomViewModel.ChatErrorType?) {
        when (errorType) {
            // Only a room id load failure offers a retry.
            ChatRoomViewModel.ChatErrorType.LOAD_ROOM_ID_FAIL -> fragment.showLoadRoomIdRetryDialog()
            ChatRoomViewModel.ChatErrorType.BLOCK_FAIL -> with(DialogUtils) {
                fragment.showDialog(
                    fragment.getString(R.string.chat_block_fail_msg),
                    btnText = fragment.getString(R.string.confirm)
                ) {
                    // Confirming the block failure dialog closes the chat room instead of leaving
                    // it open.
                    fragment.dismiss()
                }
            }

            else -> {}
        }
    }
}
