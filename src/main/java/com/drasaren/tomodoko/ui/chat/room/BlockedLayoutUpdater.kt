/*
 * Swaps the chat room's message sender for the blocked banner when a blocked uid is present; only
 * in that case is the not-friend block reminder also hidden, and otherwise it is left as it was.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class BlockedLayoutUpdater(
    private val blockedUid: String?,
    private val binding: FragmentChatRoomBinding,
) {
    fun update() {
        binding.textMessageSenderLayout.visibility = if (blockedUid == null) View.VISIBLE else View.GONE
        binding.blockedLayout.visibility = if (blockedUid == null) View.GONE else View.VISIBLE
        if (blockedUid != null) {
            binding.notFriendBlockReminderTextView.visibility = View.GONE
        }
    }
}
