package com.drasaren.tomodoko.ui.dating.profile.gift.history

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects received-gift history from the view model and submits each emission to
 * [ReceiveGiftHistoryBottomSheet.giftHistoryAdapter]. [collectLatest] cancels the previous block
 * when a new value arrives.
 */
internal suspend fun ReceiveGiftHistoryBottomSheet.collectReceivedGiftHistory() {
    // A newer history emission cancels a still-running submission, so only the latest history
    // is submitted.
    viewModel.receivedGiftHistoryFlow.collectLatest { history ->
        giftHistoryAdapter?.submitList(history)
    }
}
