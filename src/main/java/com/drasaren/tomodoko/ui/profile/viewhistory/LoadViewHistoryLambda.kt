/*
 * Sends an initialize-user-data request that carries the enabled flag as isViewHistoryEnabled,
 * through requestFow with isMain true. Errors go to a TimelineCallback bound to the view model,
 * and the flow is collected with CollectionBuilderImpl. A ShowLoadingLambda runs from
 * onCompletion, which fires whether the flow finishes normally, fails or is cancelled.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineCallback
import kotlinx.coroutines.flow.onCompletion

class LoadViewHistoryLambda(
    private val viewModel: ViewHistoryViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        this@LoadViewHistoryLambda.viewModel.requestFow(
            isMain = true,
            request = {
                this@LoadViewHistoryLambda.viewModel.userRepository.initializeUserData(
                    UserApiService.UserDataInitializeBody(
                        isViewHistoryEnabled = this.enabled
                    )
                )
            },
            onError = TimelineCallback(
                this@LoadViewHistoryLambda.viewModel,
                3
            )::invoke
        ).onCompletion(
            ShowLoadingLambda(
                23,
                this@LoadViewHistoryLambda.viewModel,
                null
            )
        ).collect(CollectionBuilderImpl)
    }
}
