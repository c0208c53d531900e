/*
 * Keeps the coin button label in step with the view model's coin amount, collecting until its
 * coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest

class BffCoinsCollector(private val binding: SendGiftBottomSheetBinding, private val sheet: SendGiftBottomSheet) {
    suspend fun collect() {
        sheet.viewModel.bffCoinsAmount.collectLatest(CoinButtonUpdater(binding)::update)
    }
}
