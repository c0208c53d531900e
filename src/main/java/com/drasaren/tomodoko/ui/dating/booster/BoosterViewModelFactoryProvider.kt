/*
 * Builds a factory holding a new BoosterViewModel made from the sheet's application, so the sheet
 * must be attached when this is invoked.
 */
package com.drasaren.tomodoko.ui.dating.booster

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class BoosterViewModelFactoryProvider(private val sheet: BoosterBottomSheet) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        BoosterViewModel(sheet.requireActivity().application)
    )
}
