package com.drasaren.tomodoko

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class MainActivityCollectCoroutine(
    private val model: MainActivityViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The completion handler runs however collection ends: normally, with an error or on
        // cancellation.
        model.requestFow(true, LogoutCoroutine(model), LogoutErrorHandler(model))
            .onCompletion { LocationHistorySyncAction(model, 1) }
            .collect {
                // Signed out on the server: drop the account's local data and go back to the start.
                model.clearUserRelatedData()
                model.backToStartUsingFragment()
            }
    }
}
