/*
 * Builds the view model factory on demand from the sheet. Because of requireActivity, it must be
 * called only while the sheet is attached to an activity.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class PrivacySettingsViewModelFactoryProvider(
    private val sheet: PrivacySettingsBottomSheet,
) : Function0<BaseViewModelFactory<*>> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(PrivacySettingsViewModel(sheet.requireActivity().application))
    }
}
