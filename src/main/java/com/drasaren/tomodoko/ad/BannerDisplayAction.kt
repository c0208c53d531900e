/*
 * Chooses, from a flag fixed at construction, whether the lifecycle shows a native ad in the
 * banner slot through the native manager or a regular banner through the banner manager.
 */
package com.drasaren.tomodoko.ad

import app.applovin.BannerAdManager
import app.applovin.CustomNativeAdManager

class BannerDisplayAction(
    private val isNativeBanner: Boolean,
    private val appLovinLifecycle: AppLovinLifecycle,
    private val customNativeAdManager: CustomNativeAdManager,
    private val bannerAdManager: BannerAdManager
) {
    fun display() {
        if (isNativeBanner) {
            appLovinLifecycle.handleNativeAsBanner(customNativeAdManager)
        } else {
            appLovinLifecycle.handleRegularBanner(bannerAdManager)
        }
    }
}
