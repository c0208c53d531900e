package app.belmefen

import android.util.Log
import app.belmefen.CustomNativeAdManager.BelmeFenCustomNative
import kotlinx.coroutines.delay

/**
 * Waits the full delay, then checks every backgroundCheckTime. The load runs only once the app is
 * in the foreground again.
 */
suspend fun nativeLoadRetry(delay: Long, customNativeAdManager: CustomNativeAdManager, belmeFenNative: BelmeFenCustomNative) {
    delay(delay)
    while (!customNativeAdManager.isAppForeground()) {
        delay(belmeFenNative.backgroundCheckTime)
        val backgroundCheckTimeLogStr =
            "Native Load Failed => App in background, AdUnit " + belmeFenNative.waterfallId + " next retry time " + belmeFenNative.backgroundCheckTime + " ms"
        Log.d("BelmeFenLog", backgroundCheckTimeLogStr)
    }
    belmeFenNative.load()
}
