package com.drasaren.tomodoko

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun MainActivityViewModel.loadViewModel() {
    // The syncing flag is posted from any thread, and onCompletion runs on normal end, failure or
    // cancellation alike.
    requestFow(
        silentCallback = false,
        requestFun = LocationHistorySyncCoroutine(this),
        callback = ButtonStateCollector.Companion.locationHistorySyncCallback
    )
        .onStart { _isLocationHistorySyncing.postValue(true) }
        .onCompletion(LocationHistorySyncAction(this))
        .collect(ValueCollector.Companion.loadingCollector)
}
