package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope

/**
 * Helper: Reset pops rewarded video flag
 */
class ResetPopsRewardedFlag(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        // Sets the pops rewarded video flag back to not loaded.
        lifecycle._isPopsRewardedVideoLoaded.emit(false)
    }
}
