package com.drasaren.tomodoko.ui.ghostmode

import com.google.firebase.sessions.k_2
import kotlinx.coroutines.flow.onCompletion

internal class LoadStatusListAndObserveLambda(private val viewModel: GhostModeViewModel) {
    suspend operator fun invoke() {
        // Failures are only logged; the completion handler still runs after success or failure.
        viewModel.requestFow(
            firstLoading = true,
            requestFun = FetchLocationStatusListLambda(viewModel),
            LogStatusListErrorLambda
        )
            .onCompletion(LoadingErrorHandler(viewModel, 1))
            .collect(k_2(viewModel, 6))
    }
}
