/*
 * Emits the native ad manager's view into the same lifecycle flow that carries banner views.
 */
package com.drasaren.tomodoko.ad

import app.applovin.CustomNativeAdManager

class NativeAdViewPublisher(
    private val lifecycle: AppLovinLifecycle,
    private val adManager: CustomNativeAdManager
) {
    suspend operator fun invoke() {
        lifecycle._bannerView.emit(adManager.getAdView())
    }
}
