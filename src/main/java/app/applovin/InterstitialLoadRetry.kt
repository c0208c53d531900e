/*
 * Delays the given time, then re-checks the manager's foreground state every backgroundCheckTime
 * milliseconds and loads the interstitial once the app is in front.
 */
package app.applovin

import android.util.Log
import app.applovin.InterstitialAdManager.AppLovinInterstitial
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay

suspend fun interstitialLoadRetry(delay: Long, interstitialAdManager: InterstitialAdManager, appLovinInterstitial: AppLovinInterstitial, mInterstitialALMaxInterstitialAd: MaxInterstitialAd) {
    delay(delay)
    // The check comes first, so an app already in front loads right after the first delay.
    while (!interstitialAdManager.isAppForeground()) {
        val backgroundCheckTimeLogStr =
            "Interstitial Load Failed => App in background, AdUnit " + appLovinInterstitial.waterfallId + " next retry time " + appLovinInterstitial.backgroundCheckTime + " ms"
        Log.d("AppLovinLog", backgroundCheckTimeLogStr)
        delay(appLovinInterstitial.backgroundCheckTime)
    }

    mInterstitialALMaxInterstitialAd.loadAd()
}
