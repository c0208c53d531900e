/*
 * Feeds each coin amount from the sheet's view model into the coin button; collectLatest cancels
 * handling of a value once a newer one arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.BottomSheetGiftHistoryPageBinding

import kotlinx.coroutines.flow.collectLatest

internal class BffCoinsObserver(
    private val sheet: GiftHistoryPageBottomSheet,
    private val binding: BottomSheetGiftHistoryPageBinding
) {
    suspend fun observe() {
        sheet.viewModel.bffCoinsAmount.collectLatest { CoinsAmountCollector(binding, sheet)(it) }
    }
}
