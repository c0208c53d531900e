/*
 * Builds a factory around a new BoosterPurchaseViewModel on each call, using the sheet's
 * application and booster type; requireActivity throws if the sheet is detached.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(
    private val sheet: BoosterPurchaseBottomSheet
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(
            BoosterPurchaseViewModel(
                sheet.requireActivity().application,
                sheet.boosterType,
            )
        )
}
