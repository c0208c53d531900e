/*
 * Builds the refill sheet's view-model factory each time it is invoked, around a new
 * FreeHeartRefillViewModel.
 */
package com.drasaren.tomodoko.ui.dating.freeheart

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class FreeHeartViewModelFactoryLambda(
    private val sheet: FreeHeartRefillBottomSheet,
) : () -> BaseViewModelFactory<*> {
    /**
     * Call this only while the sheet is attached, because requireActivity throws otherwise.
     */
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            FreeHeartRefillViewModel(sheet.requireActivity().application),
        )
    }
}
