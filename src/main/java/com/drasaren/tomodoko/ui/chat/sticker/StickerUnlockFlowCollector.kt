/*
 * Collects the view model's stickerUnlockFlow and hands each state to a
 * StickerUnlockStateCollector. collectLatest cancels a still-running handler when a newer state
 * arrives, and invoke suspends for as long as collection lasts.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import kotlinx.coroutines.flow.collectLatest

internal class StickerUnlockFlowCollector(
    private val fragment: BaseStickerPageFragment,
    private val binding: FragmentStickerPageBinding,
    private val adapter: StickerListAdapter,
) {
    suspend fun invoke() {
        fragment.viewModel.stickerUnlockFlow.collectLatest(
            StickerUnlockStateCollector(
                fragment = fragment,
                binding = binding,
                adapter = adapter,
            ),
        )
    }
}
