/*
 * Wraps a list of AppLovin MAX interstitial ad units. Each non-empty id gets its own
 * MaxInterstitialAd, holder and listener, and all of them start loading at construction when an
 * activity is given. The listener reloads after a hide or a display failure. It retries failed
 * loads with growing delays on the holder's coroutine scope, records each loaded ad's revenue and
 * forwards every event to the optional caller listener. The public queries and show() walk the
 * list in the order the ids were given and only look at units whose ad is ready, while destroy()
 * cancels each scope, stopping pending retries, and destroys the ads.
 */
package app.applovin

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialAdManager(
	private val mActivity: Activity?,
    adUnitIds : List<String>,
    private val mAdListener: MaxAdListener? = null
) {

    /**
     * Per-unit state: the SDK ad, a coroutine scope for its retry timers, the failure count that
     * drives the backoff, and the revenue of the last loaded ad.
     */
    class AppLovinInterstitial constructor() {
        var waterfallId: String? = null
        var interstitial: MaxInterstitialAd? = null
		var mMainScope: CoroutineScope = MainScope()
		var retryTime = 0.0
        var backgroundCheckTime : Long = 20000
        var revenue : Double = 0.0
		fun isReady(): Boolean = interstitial?.isReady ?: false
		fun load() = interstitial?.loadAd()
        fun show() = interstitial?.showAd()
	}

    private val mInterstitials = ArrayList<AppLovinInterstitial>()
	init {
		// With a null activity no units are created, so the list stays empty, isReady() is false
		// and the revenue queries return 0.0.
		if(mActivity != null){
			initAdUnits(adUnitIds)
			load()
		}
	}

	
	private fun initAdUnits(adUnitIds: List<String>) {
		for (adId in adUnitIds) {
			// Empty ids are skipped and never reach the SDK.
			if (adId == "") continue

			val current =  AppLovinInterstitial().apply {
                waterfallId = adId
			}
			
            val interstitialAd = MaxInterstitialAd(current.waterfallId, mActivity)
			interstitialAd.setListener(object : MaxAdListener {
				override fun onAdClicked(maxAd: MaxAd) {
                    Log.d("AppLovinLog", "Interstitial Clicked => AdUnit: ${maxAd.adUnitId}")
					mAdListener?.onAdClicked(maxAd)
				}

				override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    Log.d("AppLovinLog", "Interstitial Display Failed => $error")
                    interstitialAd.loadAd()
					mAdListener?.onAdDisplayFailed(ad, error)
				}

				override fun onAdDisplayed(maxAd: MaxAd) {
                    Log.d("AppLovinLog", "Interstitial Displayed => AdUnit: ${maxAd.adUnitId}")
                    mAdListener?.onAdDisplayed(maxAd)
				}

				override fun onAdHidden(maxAd: MaxAd) {
					Log.d("AppLovinLog", "Interstitial Hidden => AdUnit: ${maxAd.adUnitId}")
					interstitialAd.loadAd()
					mAdListener?.onAdHidden(maxAd)
				}

				override fun onAdLoadFailed(
					adUnitId: String?,
					error: MaxError?
				) {

					// Interstitial ad failed to load. We recommend retrying with exponentially higher delays up to a maximum delay (in this case 80 seconds).
                    val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, current.retryTime)).toLong()) * 5

					// The delay above is 2^min(4, retryTime) seconds times 5. That gives 5000 ms
					// on the first failure, then 10000, 20000 and 40000, and 80000 ms from the
					// fifth failure on; the counter is raised only after use, and onAdLoaded
					// resets it to zero.
					current.retryTime += 1.0

                    Log.d("AppLovinLog", "Interstitial Load Failed => AdUnit $adUnitId, $error next retry time $retryDelay ms")
					current.mMainScope.launch {
						delay(retryDelay)

						// In the background the reload waits, polling every backgroundCheckTime ms
						// (20000 by default) until the app is foreground or visible again.
						if(isAppForeground()) interstitialAd.loadAd()
                        else current.mMainScope.launch {
                            while (!isAppForeground())
                                delay(current.backgroundCheckTime)
                            interstitialAd.loadAd()
                        }
					}
					
					mAdListener?.onAdLoadFailed(adUnitId, error)
				}

				override fun onAdLoaded(maxAd: MaxAd) {
					current.retryTime = 0.0
                    current.revenue = maxAd.revenue
                    val adUnit = maxAd.adUnitId.toString()
                    val adNetwork = maxAd.networkName.toString()
                    val adPlacement = maxAd.networkPlacement.toString()
                    // CPM is revenue per thousand impressions, so a revenue of 0.0025 is logged as
                    // 2.500.
                    val cpm = String.format("%.3f", maxAd.revenue * 1000)
                    Log.d("AppLovinLog", "Interstitial Loaded => AdUnit: $adUnit, Network: $adNetwork, Placement: $adPlacement, CPM: $cpm")
					mAdListener?.onAdLoaded(maxAd)
				}

			})

			current.interstitial = interstitialAd
			mInterstitials.add(current)
		}
	}

    /**
     * Fills in this process's importance through getMyMemoryState and counts both foreground and
     * visible as in the foreground.
     */
    internal fun isAppForeground() : Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()

        ActivityManager.getMyMemoryState(appProcessInfo)

        return listOf(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE).contains(appProcessInfo.importance)
    }

	private fun load() {
		for (ad in mInterstitials) ad.load()
	}
	
	fun destroy() {
		for (ad in mInterstitials) {
            ad.mMainScope.cancel()
            ad.interstitial?.destroy()
        }
	}

    /**
     * Returns the revenue of the first ready unit in list order; it does not compare units.
     */
    fun getBestAdRevenue(): Double {
        for (ad in mInterstitials) if (ad.isReady()) return ad.revenue

        return 0.0
    }

    fun isReady(): Boolean = mInterstitials.any { it.isReady()  }

	fun readyAdsCount(): Int {
        var length = 0
        for (ad in mInterstitials) if (ad.isReady()) length++
		return length
	}

	/**
	 * Shows only the first ready unit, and that unit's listener reloads it once it is hidden.
	 */
	fun show() {
		for (ad in mInterstitials) {
            if (!ad.isReady()) continue

            ad.show()

            break
		}
	}

	fun totalValue(): Double {
        var total = 0.0
        for (ad in mInterstitials) if (ad.isReady()) total += ad.revenue

		return total
	}
}
