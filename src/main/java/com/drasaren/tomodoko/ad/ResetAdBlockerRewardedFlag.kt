package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope

/**
 * Helper: Reset ad blocker rewarded video flag
 */
class ResetAdBlockerRewardedFlag(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        // Sets the ad blocker rewarded video flag back to not loaded.
        lifecycle._isAdBlockerRewardedVideoLoaded.emit(false)
    }
}
