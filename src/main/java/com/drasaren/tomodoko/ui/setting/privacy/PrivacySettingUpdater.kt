/*
 * Binds one setting and its target value so that the update call can be passed on as a suspend
 * function reference.
 */
package com.drasaren.tomodoko.ui.setting.privacy

class PrivacySettingUpdater(
    private val viewModel: PrivacySettingsViewModel,
    private val setting: PrivacySetting,
    private val enabled: Boolean,
) {
    suspend fun update() = viewModel.userRepository.updatePrivacySetting(setting.description, enabled)
}
