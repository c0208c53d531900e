/*
 * Wraps a new SpecialPlacesViewModel, built on the prompt sheet's application, in a
 * BaseViewModelFactory; requireActivity throws unless the sheet is attached.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class SpecialPlacesPromptViewModelFactoryProvider(
    private val sheet: SpecialPlacesPromptBottomSheet
) : () -> BaseViewModelFactory<SpecialPlacesViewModel> {
    override fun invoke(): BaseViewModelFactory<SpecialPlacesViewModel> =
        BaseViewModelFactory(SpecialPlacesViewModel(sheet.requireActivity().application))
}
