/*
 * Loads notification settings without a loading indicator, and reports failures through the error
 * handler with kind 0. The notification_settings part of each response body is emitted into the
 * view model's settings flow. A missing body emits null.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import kotlinx.coroutines.CoroutineScope

internal class NotificationSettingsLoadLambda(
    private val viewModel: NotificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            showLoading = false,
            request = GetNotificationSettingsLambda(viewModel),
            onError = NotificationErrorHandler(viewModel, 0)
        )
            .collect {
                viewModel._notificationSettings.emit(
                    (it.body() as NotificationSettingsResponse?)?.notification_settings
                )
            }
    }
}
