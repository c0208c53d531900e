/*
 * Sends an unblock request for the profile with loading shown, logs any failure, passes flow
 * completion to the loading error handler, and logs each emitted result.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile

import kotlinx.coroutines.flow.onCompletion

class AgentBlockFlowJob(
    private val viewModel: HomeViewModel,
    private val profile: AgentProfile,
) {
    suspend fun run() {
        viewModel.requestFow(
            withLoading = true,
            function = UnblockUserAction(viewModel, profile),
            onFailure = UnblockFailureLogger(profile, 0),
        )
            .onCompletion(LoadingFlowErrorHandler(4, viewModel))
            .collect(UnblockUserLogger(profile, 0))
    }
}
