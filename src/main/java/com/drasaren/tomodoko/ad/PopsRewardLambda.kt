package com.drasaren.tomodoko.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A user reward of the pops rewarded video: its callback runs once, on the main thread, then is cleared. */
class PopsRewardLambda(private val lifecycle: AppLovinLifecycle) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        lifecycle.onPopsRewarded?.invoke()
        lifecycle.onPopsRewarded = null
    }
}
