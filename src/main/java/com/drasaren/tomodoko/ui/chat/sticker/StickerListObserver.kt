package com.drasaren.tomodoko.ui.chat.sticker

import kotlinx.coroutines.flow.collectLatest

/** Collects the view model's sticker list into the fragment's adapter. */
class StickerListObserver(private val fragment: BaseStickerPageFragment) {
    suspend fun observe() {
        val submitter = StickerListSubmitter(fragment.stickerListAdapter)
        // Suspends for the flow's lifetime; run it in a view-bound scope.
        fragment.viewModel.stickerListFlow.collectLatest { submitter.submit(it) }
    }
}
