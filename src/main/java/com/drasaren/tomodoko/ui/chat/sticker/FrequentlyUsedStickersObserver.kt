/*
 * Bridges the view model's frequently used sticker flow to one collector, which fills the adapter
 * and toggles the header on each list.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding

import kotlinx.coroutines.flow.collectLatest

/** Collects the view model's frequently used stickers. */
class FrequentlyUsedStickersObserver(
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
) {
    suspend fun observe() {
        val collector = FrequentlyUsedStickersCollector(binding, fragment)
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.frequentlyUsedStickers.collectLatest { collector.collect(it) }
    }
}
