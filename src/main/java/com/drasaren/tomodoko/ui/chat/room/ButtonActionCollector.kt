/*
 * Collects the view model's button actions and hands each one to bindRoomAction, where
 * collectLatest cancels an unfinished call when a newer action arrives.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun ChatRoomFragment.buttonActionCollector(binding: FragmentChatRoomBinding, self: ChatRoomFragment) {
    self.viewModel.buttonAction
        .collectLatest {
            bindRoomAction(it, binding, self)
        }
}
