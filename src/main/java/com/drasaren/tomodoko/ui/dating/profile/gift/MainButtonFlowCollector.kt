/*
 * Streams the view model's main button info into MainButtonUpdater; collectLatest cancels an
 * update still running when newer info arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest

class MainButtonFlowCollector(
    private val binding: SendGiftBottomSheetBinding,
    private val sheet: SendGiftBottomSheet,
) {
    suspend fun collect() {
        sheet.viewModel.mainButtonInfo.collectLatest(MainButtonUpdater(binding, sheet)::update)
    }
}
