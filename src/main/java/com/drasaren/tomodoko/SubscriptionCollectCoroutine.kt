package com.drasaren.tomodoko

suspend fun MainActivityViewModel.collectSubscription() {
    // Refreshes every subscription status and passes each result to subscriptionCollector.
    requestFow(
        silentCallback = false,
        requestFun = { userRepository.updateAllSubscriptionStatus() },
        callback = ButtonStateCollector.Companion.silentCallbackC
    )
        .collect(ValueCollector.Companion.subscriptionCollector)
}
