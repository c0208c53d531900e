package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.gift.SelfGiftShowcaseAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [DatingProfileViewModel.selfGiftShowcase] and forwards each
 * non-empty emission to [adapter]. Empty lists are skipped.
 */
internal suspend fun selfGiftShowcaseObserver(
    sheet: DatingProfileBottomSheet,
    adapter: SelfGiftShowcaseAdapter,
) {
    // Empty emissions are skipped, so the adapter keeps showing the last non-empty showcase
    // instead of clearing.
    sheet.viewModel.selfGiftShowcase.collectLatest { showcase ->
        if (showcase.isNotEmpty()) {
            adapter.submitList(showcase)
        }
    }
}
