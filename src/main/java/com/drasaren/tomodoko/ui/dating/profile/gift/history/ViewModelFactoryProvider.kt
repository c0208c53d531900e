/*
 * Each call builds a factory around a new page view model made from the sheet's application, and
 * requireActivity throws if the sheet is detached.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(
    private val sheet: GiftHistoryPageBottomSheet
) : () -> BaseViewModelFactory<*> {

    override operator fun invoke() = BaseViewModelFactory(
        GiftHistoryPageViewModel(sheet.requireActivity().application)
    )
}
