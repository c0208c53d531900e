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
        // A loading indicator is shown. Failures go to SettingErrorHandler with kind 2.
        viewModel.requestFow(
            shouldNotifyLoading = true,
            fowAction = SetFriendNotificationSettingLambda(
                viewModel,
                friendId,
                body
            ),
            errorAction = SettingErrorHandler(viewModel, 2)
        )
            .onCompletion {
                // onCompletion also runs on failure or cancellation, so back-press clearing
                // happens on every outcome.
                viewModel.tryClearBackPressed()
            }
            .collect(FriendNotificationSettingCollector(body, viewModel))
    }
}
