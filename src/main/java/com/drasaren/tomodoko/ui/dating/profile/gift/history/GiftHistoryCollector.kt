/*
 * Collects the view model's received gift history flow, emits each result back into that same
 * flow, then cancels the calling scope.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.GiftHistoryCollector(viewModel: GiftHistoryViewModel) {
    viewModel._receivedGiftHistoryResult.collectLatest { result ->
        viewModel._receivedGiftHistoryResult.emit(result)
        this@GiftHistoryCollector.cancel()
    }
}
