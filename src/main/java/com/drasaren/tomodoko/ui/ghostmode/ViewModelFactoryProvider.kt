/*
 * Each call wraps a new GhostModeViewModel, built from the sheet activity's application, in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.ghostmode

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val sheet: GhostModeBottomSheet) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(GhostModeViewModel(sheet.requireActivity().application))
    }
}
