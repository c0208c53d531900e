/*
 * Turns every friend notification setting on or off for a user in one request, showing the loading
 * indicator meanwhile and passing success to SettingsResponseCollector and failure to error kind
 * 1.
 */
package com.drasaren.tomodoko.ui.setting.notification

import kotlinx.coroutines.flow.onCompletion

internal class SetAllSettingsCoroutine(
    private val viewModel: InstantNotificationSettingViewModel,
    private val userId: Int,
    private val enabled: Boolean
) {
    suspend fun run() {
        viewModel.requestFow(
            showLoading = true,
            request = { viewModel.userRepository.setAllFriendNotificationSetting(userId, enabled) },
            onError = SettingErrorHandler(viewModel, 1)
        )
            .onCompletion {
                // Runs on success, failure or cancellation, so the indicator is hidden in each
                // case.
                viewModel.showLoading(false)
            }
            .collect(SettingsResponseCollector(viewModel, enabled))
    }
}
