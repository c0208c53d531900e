/*
 * Delays the given time, then holds the native ad's reload until the manager reports the app in
 * front, polling every backgroundCheckTime milliseconds.
 */
package app.applovin

import android.util.Log
import app.applovin.CustomNativeAdManager.AppLovinCustomNative
import kotlinx.coroutines.delay

suspend fun nativeLoadRetry(delay: Long, customNativeAdManager: CustomNativeAdManager, appLovinNative: AppLovinCustomNative) {
    delay(delay)
    while (!customNativeAdManager.isAppForeground()) {
        // Each pass waits first and logs after the wait it names.
        delay(appLovinNative.backgroundCheckTime)
        val backgroundCheckTimeLogStr =
            "Native Load Failed => App in background, AdUnit " + appLovinNative.waterfallId + " next retry time " + appLovinNative.backgroundCheckTime + " ms"
        Log.d("AppLovinLog", backgroundCheckTimeLogStr)
    }
    appLovinNative.load()
}
