/*
 * Keeps the chat layout's bottom margin in step with the view model's bot panel padding; a newer
 * value cancels an unfinished update.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatRoomFragment.botPanelPaddingCollector(binding: FragmentChatRoomBinding) {
    viewModel.botPanelPadding.collectLatest(BottomMarginUpdater(binding)::update)
}
