package com.drasaren.tomodoko

suspend fun MainActivityViewModel.collectSubscription() {
    // Refreshes every subscription status; the repository applies each result.
    requestFow(
        showLoading = false,
        request = { userRepository.updateAllSubscriptionStatus() },
        onError = LoggingLambda.silentCallbackC
    )
        .collect { }
}
