/*
 * Loads a user's friend notification settings through the view model's request flow, without a
 * loading indicator and optionally after a three-second wait, sending failures to error kind 0.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.util.Log
import kotlinx.coroutines.delay

internal class LoadNotificationSettingsCoroutine(
    private val viewModel: InstantNotificationSettingViewModel,
    private val userId: Int,
    private val delayFirst: Boolean
) {
    suspend fun run() {
        if (delayFirst) {
            delay(3000L)
        }

        viewModel.requestFow(
            showLoading = false,
            request = { viewModel.userRepository.getFriendNotificationSettings(userId) },
            onError = SettingErrorHandler(viewModel, 0)
        ).collect {
            Log.d("InstantNotificationSettingViewModel", "getFriendNotificationSettings success")
            // Retrofit's body() can be null, and that null is emitted as is.
            viewModel.friendNotificationSettings.emit(it.body())
        }
    }
}
