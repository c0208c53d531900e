/*
 * Picks between the native-as-banner manager and the standard banner manager, then builds a
 * BannerDisplayAction and displays it on the main thread. The choice and the display both run
 * inside lifecycle.withRetry, and any exception that escapes is only recorded.
 */
package com.drasaren.tomodoko.ad

import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper: Banner setup coroutine
 */
class BannerSetupCoroutine(private val lifecycle: AppLovinLifecycle) {
    suspend fun CoroutineScope.invoke() {
        try {
            // If either manager is missing, setup returns early and no banner is shown.
            val nativeAsBannerManager = lifecycle.mNativeAsBannerAdManager ?: return
            val bannerManager = lifecycle.mBannerAdManager ?: return
            
            lifecycle.withRetry("Banner setup") {
                // When both are ready, native wins on equal or higher best revenue (0.5 vs 0.5
                // picks native). Otherwise native is chosen only if it alone is ready, so neither
                // being ready also gives false.
                val isNativeBannerReady = if (nativeAsBannerManager.isReady() && bannerManager.isReady) {
                    nativeAsBannerManager.getBestAdRevenue() >= bannerManager.getBestAdRevenue()
                } else {
                    nativeAsBannerManager.isReady()
                }

                withContext(Dispatchers.Main) {
                    with(
                        BannerDisplayAction(
                            isNativeBanner = isNativeBannerReady,
                            appLovinLifecycle = lifecycle,
                            customNativeAdManager = nativeAsBannerManager,
                            bannerAdManager = bannerManager
                        )
                    ) {
                        display()
                    }
                }
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }
}
