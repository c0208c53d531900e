/*
 * Streams the sheet's view model intimacy values into IntimacyTextUpdater, using collectLatest so
 * a newer value cancels an unfinished update.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest

class IntimacyFlowCollector(
    private val binding: SendGiftBottomSheetBinding,
    private val sheet: SendGiftBottomSheet,
) {
    suspend fun collect() {
        sheet.viewModel.intimacyValue.collectLatest(IntimacyTextUpdater(binding, sheet)::update)
    }
}
