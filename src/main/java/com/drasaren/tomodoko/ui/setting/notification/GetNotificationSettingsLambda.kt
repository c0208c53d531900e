/*
 * Wraps the repository's notification settings fetch as a suspend function, so a request flow can
 * call it and get the raw response.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import retrofit2.Response

internal class GetNotificationSettingsLambda(
    private val viewModel: NotificationViewModel
) : suspend () -> Response<NotificationSettingsResponse> {
    override suspend fun invoke(): Response<NotificationSettingsResponse> = viewModel.userRepository.getNotificationSettings()
}
