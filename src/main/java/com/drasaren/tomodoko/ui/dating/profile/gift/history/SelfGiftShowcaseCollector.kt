package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.FragmentReceiveGiftHistoryBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Binds the current user's popularity points into [binding.popularPointTextView], showing 0
 * when no showcase is available.
 */
internal suspend fun ReceiveGiftHistoryBottomSheet.collectSelfGiftShowcase(
    binding: FragmentReceiveGiftHistoryBinding,
) {
    // A null showcase or null points value shows 0, so every emission overwrites the previous
    // text.
    viewModel.selfGiftShowcase.collectLatest { showcase ->
        binding.popularPointTextView.text = getPopularPointText(showcase?.popularity_points ?: 0)
    }
}
