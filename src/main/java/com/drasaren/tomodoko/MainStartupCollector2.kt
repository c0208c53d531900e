package com.drasaren.tomodoko

import kotlinx.coroutines.flow.onCompletion

suspend fun MainStartupCollector2(viewModel: MainActivityViewModel) =
    viewModel.requestFow(
        showLoading = true,
        request = DeleteAccountCoroutine(viewModel)::run,
        onError = AccountDeleteErrorHandler(viewModel)
    )
        .onCompletion {
            // onCompletion runs after success, error or cancellation, so loading is hidden in
            // every case.
            LocationHistorySyncAction(viewModel = viewModel, caseId = 0)
        }
        .collect {
            // The account is gone: drop its local data and go back to the start.
            viewModel.clearUserRelatedData()
            viewModel.backToStartUsingFragment()
        }
