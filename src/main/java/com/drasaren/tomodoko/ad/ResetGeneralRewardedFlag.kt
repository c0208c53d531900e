package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope

/**
 * Helper: Reset general rewarded video flag
 */
class ResetGeneralRewardedFlag(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        // Sets the general rewarded video flag back to not loaded.
        lifecycle._isGeneralRewardedVideoLoaded.emit(false)
    }
}
