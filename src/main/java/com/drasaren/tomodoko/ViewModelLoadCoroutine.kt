/*
 * Runs the location history sync through requestFow without a loading indicator. It sets
 * _isLocationHistorySyncing to true when the flow starts and collects the flow to completion.
 */
package com.drasaren.tomodoko

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun MainActivityViewModel.loadViewModel() {
    requestFow(
        showLoading = false,
        request = LocationHistorySyncCoroutine(this),
        onError = LoggingLambda.locationHistorySyncLogger
    )
        .onStart { _isLocationHistorySyncing.postValue(true) }
        .onCompletion { LocationHistorySyncAction(this@loadViewModel, 2) }
        .collect { }
}
