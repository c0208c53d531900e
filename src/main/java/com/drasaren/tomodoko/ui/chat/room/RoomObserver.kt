/*
 * Keeps the room title in step with the view model's room flow. Each value goes to one
 * RoomTitleBinder, and a newer value cancels an unfinished bind.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

class RoomObserver(
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment
) {
    suspend fun observe() =
        fragment.viewModel.room.collectLatest(RoomTitleBinder(binding)::bind)
}
