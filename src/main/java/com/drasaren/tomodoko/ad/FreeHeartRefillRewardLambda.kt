package com.drasaren.tomodoko.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A user reward of the freeHeartRefill rewarded video: its callback runs once, on the main thread, then is cleared. */
class FreeHeartRefillRewardLambda(private val lifecycle: AppLovinLifecycle) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        lifecycle.onFreeHeartRefillRewarded?.invoke()
        lifecycle.onFreeHeartRefillRewarded = null
    }
}
