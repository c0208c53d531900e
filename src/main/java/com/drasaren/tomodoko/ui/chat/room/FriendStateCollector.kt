/*
 * Follows the view model's friend flag and passes each value to one NotFriendReminderUpdater, so
 * the not-friend reminder tracks changes in friendship.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

class FriendStateCollector(
    private val prop: RoomMemberProp,
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment
) {
    /**
     * collectLatest cancels an unfinished update when a newer value arrives. The call suspends
     * until the flow ends or the caller is cancelled.
     */
    suspend fun collect(): Unit =
        fragment.viewModel.isFriend.collectLatest(
            NotFriendReminderUpdater(prop, binding, fragment)::update
        )
}
