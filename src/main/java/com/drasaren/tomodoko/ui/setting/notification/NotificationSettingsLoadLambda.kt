package com.drasaren.tomodoko.ui.setting.notification

import kotlinx.coroutines.CoroutineScope

internal class NotificationSettingsLoadLambda(
    private val viewModel: NotificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loads without a loading indicator. Failures go through NotificationErrorHandler with
        // kind 0.
        viewModel.requestFow(
            shouldNotifyLoading = false,
            fowAction = GetNotificationSettingsLambda(viewModel),
            errorAction = NotificationErrorHandler(viewModel, 0)
        )
            .collect {
                // postValue is used because collection may not run on the main thread.
                viewModel._notificationSetting.postValue(
                    viewModel.mapToNotificationSetting(it)
                )
            }
    }
}
