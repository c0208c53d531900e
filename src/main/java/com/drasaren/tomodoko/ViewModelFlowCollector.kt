package com.drasaren.tomodoko

suspend fun ViewModelFlowCollector(viewModel: MainActivityViewModel) {
    // Suspends until the returned flow completes; the repository applies the result.
    viewModel.requestFow(
        false,
        { viewModel.updateNormalBoosterStatus() },
        LoggingLambda.silentCallbackD
    ).collect { }
}
