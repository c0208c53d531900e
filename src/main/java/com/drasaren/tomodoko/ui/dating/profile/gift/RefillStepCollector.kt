/*
 * Collects the view model's refill step and redraws the heart tip with each new value until its
 * coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest

class RefillStepCollector(private val binding: SendGiftBottomSheetBinding, private val sheet: SendGiftBottomSheet) {
    suspend fun collect() {
        sheet.viewModel.refillStep.collectLatest(HeartTipUpdater(binding, sheet)::update)
    }
}
