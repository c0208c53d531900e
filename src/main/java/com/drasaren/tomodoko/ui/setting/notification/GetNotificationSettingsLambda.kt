package com.drasaren.tomodoko.ui.setting.notification

import retrofit2.Response

internal class GetNotificationSettingsLambda(
    private val viewModel: NotificationViewModel
) : suspend () -> Response<*> {
    /**
     * Fetches all notification settings. NotificationSettingsLoadLambda maps the raw response.
     */
    override suspend fun invoke(): Response<*> = viewModel.userRepository.getNotificationSettings()
}
