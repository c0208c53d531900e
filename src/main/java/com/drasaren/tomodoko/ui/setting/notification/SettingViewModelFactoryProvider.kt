/*
 * Supplies a factory that builds the setting view model from the host activity's application and
 * the sheet's profile. requireActivity throws if the sheet is not attached.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SettingViewModelFactoryProvider(private val sheet: InstantNotificationSettingBottomSheet) :
    Function0<BaseViewModelFactory<*>> {
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(
            InstantNotificationSettingViewModel(
                sheet.requireActivity().application,
                sheet.profile
            )
        )
}
