/*
 * Writes the chat room's last-active status line by formatting the agent data's last update time
 * into a string resource.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding

class StatusTextUpdater(
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment,
) {
    fun update(sharedData: AgentSharedData?) {
        // A null sharedData leaves the current status text as it is rather than clearing it.
        sharedData?.let {
            binding.statusTextView.text =
                fragment.getString(R.string.last_active_status).format(
                    it.getLastUpdateTime(binding.statusTextView.context)
                )
        }
    }
}
