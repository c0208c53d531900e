/*
 * Each call builds a fresh SettingViewModel from the sheet's activity application and wraps it in
 * a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SettingViewModelFactoryLambda(
    private val sheet: SettingBottomSheet,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(SettingViewModel(sheet.requireActivity().application))
    }
}
