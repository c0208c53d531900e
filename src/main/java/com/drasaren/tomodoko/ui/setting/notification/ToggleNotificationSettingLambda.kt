/*
 * Turns a NotificationEnum and a boolean into a patch request, runs it with loading shown and
 * errors routed to NotificationErrorHandler, then collects the response.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.invitation.ResponseCollector
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import kotlinx.coroutines.flow.onCompletion

/**
 * Patches one notification setting through the view model's request flow
 * and collects the response.
 */
suspend fun toggleNotificationSetting(
    setting: NotificationEnum,
    value: Boolean,
    viewModel: NotificationViewModel,
) {
    val body = UserApiService.PatchNotificationBody(setting.desc, value)
    viewModel.requestFow(
        showLoading = true,
        request = {
            viewModel.userRepository.updateNotificationSettings(
                body
            )
        },
        onError = NotificationErrorHandler(viewModel, 1)
    )
        .onCompletion { viewModel.showLoading(false) }
        .collect(ResponseCollector(setting, viewModel, value, 1))
}
