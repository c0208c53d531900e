/*
 * Loads the current status list with loading shown and writes each response's relations_list into
 * _statusListFlow; unlike LoadLocationStatusLambda, it leaves the selection as it is.
 */
package com.drasaren.tomodoko.ui.ghostmode

import kotlinx.coroutines.flow.onCompletion

internal class LoadStatusListAndObserveLambda(private val viewModel: GhostModeViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            showLoading = true,
            request = FetchLocationStatusListLambda(viewModel),
            onError = LogStatusListErrorLambda
        )
            .onCompletion(LoadingErrorHandler(viewModel, 1))
            .collect { viewModel._statusListFlow.emit(it.body()!!.relations_list) }
    }
}
