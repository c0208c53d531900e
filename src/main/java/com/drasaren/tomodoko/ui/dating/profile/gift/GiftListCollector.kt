/*
 * Collects the view model's gift list and hands every emission to the adapter until its coroutine
 * is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import kotlinx.coroutines.flow.collectLatest

class GiftListCollector(private val sheet: SendGiftBottomSheet, private val adapter: GeneralGiftAdapter) {
    suspend fun collect() {
        sheet.viewModel.giftList.collectLatest(GiftListSubmitter(adapter)::submit)
    }
}
