/*
 * Each call builds a new MapCustomizationViewModel from the host activity's application and wraps
 * it in a BaseViewModelFactory; a call made before the sheet is attached throws.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val sheet: MapCustomizationBottomSheet) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return sheet.requireActivity().application.let { MapCustomizationViewModel(it) }.let {
            BaseViewModelFactory(
                it
            )
        }
    }
}
