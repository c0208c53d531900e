/*
 * Fires the pending free heart refill reward callback, then clears it so a later call does nothing
 * unless it is set again.
 */
package com.drasaren.tomodoko.ad

class MapDetectCollector(
    private val lifecycle: AppLovinLifecycle
) {
    suspend fun execute() {
        // Call the onFreeHeartRefillRewarded callback
        lifecycle.onFreeHeartRefillRewarded?.invoke()
        lifecycle.onFreeHeartRefillRewarded = null
    }
}
