package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope

/**
 * Helper: Reset free heart refill rewarded video flag
 */
class ResetFreeHeartRefillRewardedFlag(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        // Sets the free heart refill rewarded video flag back to not loaded.
        lifecycle._isFreeHeartRefillRewardedVideoLoaded.emit(false)
    }
}
