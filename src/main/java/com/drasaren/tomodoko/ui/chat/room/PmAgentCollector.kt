/*
 * Feeds each PM agent emission for the member's uid from the view model into a StatusTextUpdater,
 * which rewrites the chat room's last-active status line.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

class PmAgentCollector(
    private val member: RoomMemberProp,
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment,
) {
    suspend fun collect() {
        fragment.viewModel.getPMAgent(member.uid).collectLatest(StatusTextUpdater(binding, fragment)::update)
    }
}
