package com.drasaren.tomodoko.ui.dating.opt

import kotlinx.coroutines.flow.onCompletion

class OptOutFlowCollector(private val viewModel: DatingProfileOptOutViewModel) {
    /**
     * Runs the request through requestFow with loading shown, handles completion
     * and collects the result.
     */
    suspend operator fun invoke() {
        // onCompletion runs whether the flow finishes, fails or is cancelled, so the loading shown
        // here is always followed by this handler.
        viewModel.requestFow(
            showLoading = true,
            request = OptOutDatingProfileCoroutine(viewModel, null),
            onError = OptResultFailureHandler(viewModel, 0)
        ).onCompletion(HideLoadingCoroutine(viewModel, null, 0)).collect(OptResultCollector(viewModel, 0))
    }
}
