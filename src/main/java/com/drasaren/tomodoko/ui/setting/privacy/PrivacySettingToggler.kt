/*
 * Sends one privacy setting change through the view model's request flow. The network call comes
 * from an updater, failures go to the error handler in update mode, and successful responses go to
 * a ResponseCollector.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import com.drasaren.tomodoko.ui.invitation.ResponseCollector
import kotlinx.coroutines.flow.onCompletion

class PrivacySettingToggler(
    private val viewModel: PrivacySettingsViewModel,
    private val setting: PrivacySetting,
    private val enabled: Boolean,
) {
    suspend fun toggle() {
        // Loading is hidden in onCompletion, so it clears whether the flow finishes, fails or is
        // cancelled.
        viewModel.requestFow(
            true,
            PrivacySettingUpdater(viewModel, setting, enabled)::update,
            PrivacySettingsErrorHandler(1, viewModel),
        )
            .onCompletion { viewModel.showLoading(false) }
            .collect(ResponseCollector(setting, viewModel, enabled, 3))
    }
}
