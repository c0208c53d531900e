/*
 * Fills the chat room's not-friend block reminder with the member's name and decides its
 * visibility from any block request.
 */
package com.drasaren.tomodoko.ui.chat.room

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class NotFriendReminderUpdater(
    private val member: RoomMemberProp,
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment,
) {
    fun update(isBlockingRequested: Boolean) {
        binding.notFriendBlockReminderTextView.text =
            fragment.getString(R.string.not_friend_block_reminder).format(member.name)
        // The reminder is hidden if this call's flag is true or the view model's blockingRequester
        // already holds a value, and shown only when neither does.
        binding.notFriendBlockReminderTextView.isVisible =
            !(isBlockingRequested || fragment.viewModel.blockingRequester.value != null)
    }
}
