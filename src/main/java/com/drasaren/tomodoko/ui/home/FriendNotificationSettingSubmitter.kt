/*
 * Sends one friend's notification setting through the view model's request flow with loading
 * shown, using FriendNotificationSettingSaver as the call and HomeErrorCallback kind 2 for
 * failures.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.flow.onCompletion

internal class FriendNotificationSettingSubmitter(
    private val viewModel: HomeViewModel,
    private val friendId: Int,
    private val body: UserApiService.FriendNotificationSettingBody
) {
    suspend operator fun invoke() {
        // requestFow only builds the flow; nothing is sent until the collect below.
        val requestFow = viewModel.requestFow(
            loading = true,
            getData = FriendNotificationSettingSaver(
                viewModel, friendId, body
            ),
            onError = HomeErrorCallback(viewModel, 2)
        )
        // onCompletion runs after success or failure, so the loading indicator is hidden either
        // way.
        requestFow.onCompletion(LoadingFlowErrorHandler(2, viewModel)).collect(
            ResponseCollector(
                viewModel, 1
            )
        )
    }
}
