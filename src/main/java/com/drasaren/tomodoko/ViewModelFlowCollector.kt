package com.drasaren.tomodoko

suspend fun ViewModelFlowCollector(viewModel: MainActivityViewModel) {
    // Suspends until the returned flow completes, passing every value to ValueCollector.
    viewModel.requestFow(
        false,
        NormalBoosterStatusUpdateCoroutine(viewModel),
        LoggingLambda.silentCallbackD
    ).collect(
        ValueCollector
    )
}
