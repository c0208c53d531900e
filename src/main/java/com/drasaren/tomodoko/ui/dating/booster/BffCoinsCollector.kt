/*
 * Mirrors the sheet view model's coin amount into the coin button's text, rewriting it on every
 * emission.
 */
package com.drasaren.tomodoko.ui.dating.booster

import com.drasaren.tomodoko.databinding.BottomSheetBoosterBinding
import kotlinx.coroutines.flow.collectLatest

class BffCoinsCollector(
    private val sheet: BoosterBottomSheet,
    private val binding: BottomSheetBoosterBinding,
) {
    /**
     * Suspends while the flow runs, so it belongs in a coroutine scope that ends with the view.
     */
    suspend fun collect() {
        sheet.viewModel.bffCoinsAmount.collectLatest {
            binding.btnCoin.setText(it.toString())
        }
    }
}
