/*
 * Emits the banner manager's current view into the lifecycle's shared banner flow when invoked.
 */
package com.drasaren.tomodoko.ad

import app.applovin.BannerAdManager

class BannerViewPublisher(
    private val lifecycle: AppLovinLifecycle,
    private val adManager: BannerAdManager
) {
    suspend operator fun invoke() {
        lifecycle._bannerView.emit(adManager.getBannerView())
    }
}
