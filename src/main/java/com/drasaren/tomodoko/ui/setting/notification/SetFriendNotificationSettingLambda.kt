/*
 * Wraps the repository call that stores one friend's notification setting, so the request flow can
 * invoke it and receive the response, which has an empty body.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.backend.UserApiService
import retrofit2.Response

internal class SetFriendNotificationSettingLambda(
    private val viewModel: InstantNotificationSettingViewModel,
    private val friendId: Int,
    private val body: UserApiService.FriendNotificationSettingBody
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> = viewModel.userRepository.setFriendNotificationSetting(
        friendId = friendId,
        body = body
    )
}
