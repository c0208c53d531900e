/*
 * Builds the same factory as for the prompt sheet, but reads the application from a
 * SpecialPlacesBottomSheet, which must be attached to an activity when invoked.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class SpecialPlacesViewModelFactoryProvider(
    private val sheet: SpecialPlacesBottomSheet
) : () -> BaseViewModelFactory<SpecialPlacesViewModel> {
    override fun invoke(): BaseViewModelFactory<SpecialPlacesViewModel> =
        BaseViewModelFactory(SpecialPlacesViewModel(sheet.requireActivity().application))
}
