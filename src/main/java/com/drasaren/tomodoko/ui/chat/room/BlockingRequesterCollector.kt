package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects blocking-requester changes and applies them to the fragment's binding.
 */
class BlockingRequesterCollector(
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished layout update when a newer requester value arrives,
        // so only the latest state is applied.
        fragment.viewModel.blockingRequester.collectLatest {
            BlockedLayoutUpdater(it, binding).update()
        }
    }
}
