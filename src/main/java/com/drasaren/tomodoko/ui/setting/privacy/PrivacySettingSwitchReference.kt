/*
 * Wraps the sheet's onSwitch as a function value, passing each setting and its checked state
 * straight through.
 */
package com.drasaren.tomodoko.ui.setting.privacy

class PrivacySettingSwitchReference(
    private val sheet: PrivacySettingsBottomSheet,
) : Function2<PrivacySetting, Boolean, Unit> {
    override fun invoke(setting: PrivacySetting, isChecked: Boolean) {
        sheet.onSwitch(setting, isChecked)
    }
}
