package com.drasaren.tomodoko.ad

/**
 * AdBlocker rewarded video callback
 */
class FriendStatusCollector(
    private val lifecycle: AppLovinLifecycle
) {
    suspend fun execute() {
        // Call the onAdBlockerRewarded callback
        lifecycle.onAdBlockerRewarded?.invoke()
        // Cleared after one call, so a later execute does nothing until a new callback is set.
        lifecycle.onAdBlockerRewarded = null
    }
}
