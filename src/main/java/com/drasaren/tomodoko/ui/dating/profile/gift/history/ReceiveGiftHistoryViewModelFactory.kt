/*
 * Supplies a factory wrapping a new GiftHistoryViewModel built from the sheet's activity
 * application. requireActivity throws if the sheet is not attached when this runs.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ReceiveGiftHistoryViewModelFactory(private val sheet: ReceiveGiftHistoryBottomSheet) : () -> BaseViewModelFactory<*> {
    override operator fun invoke() = BaseViewModelFactory(GiftHistoryViewModel(sheet.requireActivity().application))
}
