/*
 * Clears the banner view and marks the pops, general, free heart refill and ad blocker rewarded
 * videos as not loaded.
 */
package com.drasaren.tomodoko.ad

class HandleUpdateErrorObserver(
    private val lifecycle: AppLovinLifecycle
) {
    
    suspend fun execute() {
        // Reset all ad states
        lifecycle._bannerView.emit(null)
        lifecycle._isPopsRewardedVideoLoaded.emit(false)
        lifecycle._isGeneralRewardedVideoLoaded.emit(false)
        lifecycle._isFreeHeartRefillRewardedVideoLoaded.emit(false)
        lifecycle._isAdBlockerRewardedVideoLoaded.emit(false)
    }
}
