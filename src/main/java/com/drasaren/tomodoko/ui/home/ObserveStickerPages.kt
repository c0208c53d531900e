/*
 * Sends each sticker page emission to a single StickerPageUpdater that refreshes the sticker
 * adapter; the updater is created once and reused.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import kotlinx.coroutines.flow.collectLatest

class ObserveStickerPages(
    private val homeFragment: HomeFragment,
    private val stickerAdapter: StickerPageCollectionAdapter
) {
    suspend operator fun invoke() {
        homeFragment.viewModel.stickerPages.collectLatest(
            StickerPageUpdater(stickerAdapter)
        )
    }
}
