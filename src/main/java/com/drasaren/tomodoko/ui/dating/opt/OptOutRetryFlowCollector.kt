/*
 * Runs the dating-profile opt-out through viewModel.requestFow with loading shown, calling the
 * repository's optOutDatingProfile directly as the request.
 */
package com.drasaren.tomodoko.ui.dating.opt

import kotlinx.coroutines.flow.onCompletion

class OptOutRetryFlowCollector(private val viewModel: DatingProfileOptOutViewModel) {
    suspend operator fun invoke() {
        // Errors go to OptResultFailureHandler, and onCompletion runs whether the flow ends
        // normally or with an error.
        viewModel.requestFow(
            showLoading = true,
            request = { viewModel.userRepository.optOutDatingProfile() },
            onError = OptResultFailureHandler(viewModel, 1)
        ).onCompletion(HideLoadingCoroutine(viewModel, null, 1)).collect(OptResultCollector(viewModel, 1))
    }
}
