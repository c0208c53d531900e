/*
 * Builds a factory that wraps a new group setting view model made with the sheet's activity
 * application; requireActivity throws if the sheet is detached.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val sheet: GroupSettingBottomSheet
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            GroupSettingViewModel(
                sheet.requireActivity().application
            )
        )
    }
}
