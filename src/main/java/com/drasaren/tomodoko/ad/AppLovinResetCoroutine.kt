/*
 * Clears the lifecycle's banner view and marks the rewarded video as not loaded.
 */
package com.drasaren.tomodoko.ad

suspend fun AppLovinLifecycle.appLovinReset() {
    _bannerView.emit(null)
    _isAdBlockerRewardedVideoLoaded.emit(false)
}
