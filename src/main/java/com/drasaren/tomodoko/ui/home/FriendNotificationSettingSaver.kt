/*
 * Wraps one friend's notification-setting update as a suspend function object so it can be handed
 * to requestFow as its data source.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService

internal class FriendNotificationSettingSaver(
    private val viewModel: HomeViewModel,
    private val friendId: Int,
    private val body: UserApiService.FriendNotificationSettingBody
) {
    suspend operator fun invoke() =
        viewModel.userRepository.setFriendNotificationSetting(friendId, body)
}
