/*
 * Raises the loading flag and waits one second. It then shows the interstitial if its manager
 * exists, and clears the flag half a second later.
 */
package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Helper: Show interstitial with loading
 */
class ShowInterstitialWithLoading(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        lifecycle._isShowLoading.emit(true)
        delay(1000)
        lifecycle.mInterstitialAdManager?.show()
        delay(500)
        lifecycle._isShowLoading.emit(false)
    }
}
