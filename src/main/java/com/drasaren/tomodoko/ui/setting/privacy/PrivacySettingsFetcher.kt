/*
 * Exposes the repository's request for the settings as a suspend function reference for the
 * loader.
 */
package com.drasaren.tomodoko.ui.setting.privacy

class PrivacySettingsFetcher(
    private val viewModel: PrivacySettingsViewModel,
) {
    suspend fun fetch() = viewModel.userRepository.getPrivacySettings()
}
