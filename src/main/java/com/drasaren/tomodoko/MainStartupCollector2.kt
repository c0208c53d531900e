package com.drasaren.tomodoko

import kotlinx.coroutines.flow.onCompletion

suspend fun MainStartupCollector2(viewModel: MainActivityViewModel) =
    viewModel.requestFow(
        ignoreRefreshToken = true,
        block = DeleteAccountCoroutine(viewModel),
        onError = AccountDeleteErrorHandler(viewModel)
    )
        .onCompletion {
            // onCompletion runs after success, error or cancellation, so loading is hidden in
            // every case.
            LocationHistorySyncAction(viewModel = viewModel, caseId = 0)
        }
        .collect(StartupResultCollector(viewModel))
