/*
 * Runs one friend notification update as a coroutine body. It builds a request flow that shows the
 * loading indicator, sends the body for the given friend, and routes failures to the settings
 * error handler with kind 2. Each successful response goes to the collector, which updates the
 * view model's settings.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal class FriendNotificationSettingFlowLambda(
    private val viewModel: InstantNotificationSettingViewModel,
    private val friendId: Int,
    private val body: UserApiService.FriendNotificationSettingBody
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            showLoading = true,
            request = SetFriendNotificationSettingLambda(
                viewModel,
                friendId,
                body
            ),
            onError = SettingErrorHandler(viewModel, 2)
        )
            .onCompletion {
                // onCompletion also runs on failure or cancellation, so the loading indicator
                // is hidden on every outcome.
                viewModel.showLoading(false)
            }
            .collect(FriendNotificationSettingCollector(body, viewModel))
    }
}
