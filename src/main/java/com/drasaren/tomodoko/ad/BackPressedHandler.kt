/*
 * Shows the loading state for two seconds, then fires and clears the pending pops-rewarded
 * callback.
 */
package com.drasaren.tomodoko.ad

import kotlinx.coroutines.delay

class BackPressedHandler(
    private val lifecycle: AppLovinLifecycle,
) {
    suspend fun execute() {
        lifecycle._isShowLoading.emit(true)
        delay(2000)
        lifecycle.onPopsRewarded?.invoke()
        lifecycle.onPopsRewarded = null
        lifecycle._isShowLoading.emit(false)
    }
}
