package app.belmefen

import android.util.Log
import app.belmefen.InterstitialAdManager.BelmeFenInterstitial
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay

/**
 * Waits the delay, then polls every backgroundCheckTime while in the background. Loads the given
 * MaxInterstitialAd only once in the foreground. Cancelling the caller's scope stops it at any
 * delay.
 */
suspend fun interstitialLoadRetry(delay: Long, interstitialAdManager: InterstitialAdManager, belmeFenInterstitial: BelmeFenInterstitial, mInterstitialALMaxInterstitialAd: MaxInterstitialAd) {
    delay(delay)
    while (!interstitialAdManager.isAppForeground()) {
        val backgroundCheckTimeLogStr =
            "Interstitial Load Failed => App in background, AdUnit " + belmeFenInterstitial.waterfallId + " next retry time " + belmeFenInterstitial.backgroundCheckTime + " ms"
        Log.d("BelmeFenLog", backgroundCheckTimeLogStr)
        delay(belmeFenInterstitial.backgroundCheckTime)
    }

    mInterstitialALMaxInterstitialAd.loadAd()
}
