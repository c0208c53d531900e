package com.drasaren.tomodoko.ad

import app.belmefen.BannerAdManager
import app.belmefen.CustomNativeAdManager

class BannerDisplayAction(
    private val isNativeBanner: Boolean,
    private val belmeFenLifecycle: BelmeFenLifecycle,
    private val customNativeAdManager: CustomNativeAdManager,
    private val bannerAdManager: BannerAdManager
) {
    /**
     * Exactly one path runs: native banners go to the custom native manager, others to the banner
     * manager.
     */
    fun display() {
        if (isNativeBanner) {
            belmeFenLifecycle.handleNativeAsBanner(customNativeAdManager)
        } else {
            belmeFenLifecycle.handleRegularBanner(bannerAdManager)
        }
    }
}
