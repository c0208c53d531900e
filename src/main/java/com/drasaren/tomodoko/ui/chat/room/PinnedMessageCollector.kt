/*
 * Feeds each value of the view model's pinnedMessage flow into updatePinnedMessage, so the banner
 * follows the latest emitted state.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun FragmentChatRoomBinding.collectPinnedMessages(fragment: ChatRoomFragment) {
    fragment.viewModel.pinnedMessage.collectLatest {
        updatePinnedMessage(it, fragment)
    }
}
