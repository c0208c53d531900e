/*
 * Passes each heart gift model the view model emits to one shared binder. It suspends the caller
 * for as long as the flow keeps emitting.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest

class GiftHeartCollector(private val binding: SendGiftBottomSheetBinding, private val sheet: SendGiftBottomSheet) {
    suspend fun collect() {
        sheet.viewModel.giftHeartUiModel.collectLatest(GiftHeartBinder(binding, sheet)::bind)
    }
}
