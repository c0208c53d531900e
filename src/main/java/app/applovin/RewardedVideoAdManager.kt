/*
 * Keeps one AppLovin MAX rewarded ad per non-empty ad unit id, loads them all at construction, and
 * passes each ad callback on to an optional outside listener. Each unit's own listener reloads
 * after a hide or a failed show. After a failed load, it schedules a backoff retry on the unit's
 * main-thread coroutine scope, and that retry also waits for the app to be in front. Queries and
 * show() walk the units in insertion order and act on the first ready one, while destroy() cancels
 * pending retries and destroys the ads.
 */
package app.applovin

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedVideoAdManager(
    private val mActivity: Activity?,
    adUnitIds: List<String>,
    private val mAdListener: MaxRewardedAdListener? = null
) {
    private val mRewardedVideos = ArrayList<AppLovinRewardedVideo>()

    /**
     * With a null activity nothing is set up and the list stays empty, so isReady() is false,
     * getBestAdRevenue() gives 0.0 and show() does nothing.
     */
    init {
        if (mActivity != null) {
            initAdUnits(adUnitIds)
            load()
        }
    }

    private fun initAdUnits(adUnitIds: List<String>) {
        for (adUnitId in adUnitIds) {
            // Empty ids are skipped, so the list can be shorter than adUnitIds.
            if (adUnitId == "") {
                continue
            }
            var rewardedVideo = AppLovinRewardedVideo()
            rewardedVideo.waterfallId = adUnitId
            val mRewardedAd = MaxRewardedAd.getInstance(rewardedVideo.waterfallId, mActivity)

            mRewardedAd.setListener(object : MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    val logStr = String.format(
                        "Rewarded Loaded => AdUnit: %s, Network: %s, Placement: %s, CPM: %.3f",
                        ad.adUnitId,
                        ad.networkName,
                        ad.networkPlacement,
                        ad.revenue * 1000
                    )
                    Log.d("AppLovinLog", logStr)
                    // A success resets the backoff, so the next failure waits the shortest delay
                    // again.
                    rewardedVideo.retryTime = 0.0
                    // Stored per unit for getBestAdRevenue(); the log above multiplies it by 1000
                    // to show CPM.
                    rewardedVideo.revenue = ad.revenue
                    mAdListener?.onAdLoaded(ad)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    mAdListener?.onAdDisplayed(ad)
                }

                override fun onAdHidden(ad: MaxAd) {
                    Log.d("AppLovinLog", "Rewarded Hidden => AdUnit: " + ad.adUnitId)

                    // Rewarded ad is hidden. Pre-load the next ad
                    mRewardedAd.loadAd()
                    mAdListener?.onAdHidden(ad)
                }

                override fun onAdClicked(ad: MaxAd) {
                    mAdListener?.onAdClicked(ad)
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // Rewarded ad failed to load
                    // Retry with exponentially higher delays up to a maximum delay (in this case 80 seconds)

                    val retryDelay =
                        TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, rewardedVideo.retryTime)).toLong()) * 5
                    // The delay is 5 × 2^min(4, retryTime) seconds, taken before this increment:
                    // failures one to five wait 5000, 10000, 20000, 40000 and 80000 ms, and each
                    // later one waits 80000 ms.
                    rewardedVideo.retryTime += 1

                    val logStr =
                        "Rewarded Load Failed => AdUnit " + adUnitId + ", " + error + " next retry time " + retryDelay + " ms"
                    Log.d("AppLovinLog", logStr)

                    // Retrying ad loading
                    rewardedVideo.mMainScope.launch {
                        // Runs on the unit's scope, so destroy() cancelling that scope drops a
                        // retry that is still waiting.
                        delay(retryDelay)
                        // While the app is neither foreground nor visible, the reload waits in
                        // steps of backgroundCheckTime, 20000 ms unless changed.
                        while (!isAppForeground()) {
                            val backgroundCheckTimeLogStr =
                                "Rewarded Load Failed => App in background, AdUnit " + rewardedVideo.waterfallId + " next retry time " + rewardedVideo.backgroundCheckTime + " ms"
                            Log.d("AppLovinLog", backgroundCheckTimeLogStr)
                            delay(rewardedVideo.backgroundCheckTime)
                        }

                        mRewardedAd.loadAd()
                    }

                    // Reported at once, before the scheduled retry has run.
                    mAdListener?.onAdLoadFailed(adUnitId, error)
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    // Rewarded ad failed to display. Load the next ad
                    mRewardedAd.loadAd()
                    mAdListener?.onAdDisplayFailed(ad, error)
                }

                override fun onRewardedVideoStarted(ad: MaxAd) {
                    mAdListener?.onRewardedVideoStarted(ad)
                }

                override fun onRewardedVideoCompleted(ad: MaxAd) {
                    Log.d("AppLovinLog", "Rewarded Completed => AdUnit: " + ad.adUnitId)
                    mAdListener?.onRewardedVideoCompleted(ad)
                }

                override fun onUserRewarded(
                    ad: MaxAd,
                    reward: MaxReward
                ) {
                    mAdListener?.onUserRewarded(ad, reward)
                }
            })
            rewardedVideo.rewardedVideo = mRewardedAd
            mRewardedVideos.add(rewardedVideo)
        }
    }

    private fun load() {
        for (rewardedVideo in mRewardedVideos) {
            rewardedVideo.load()
        }
    }

    internal fun isAppForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        // Importance 100 and 200 are RunningAppProcessInfo's foreground and visible levels, so a
        // visible but unfocused app also counts as in front.
        return listOf(100, 200).contains(appProcessInfo.importance)
    }

    fun destroy() {
        for (rewardedVideo in mRewardedVideos) {
            // Cancelling before destroy stops a waiting retry from calling loadAd() on a destroyed
            // ad.
            rewardedVideo.mMainScope.cancel()
            rewardedVideo.rewardedVideo?.destroy()
        }
    }

    /**
     * Gives the stored revenue of the first ready unit in list order, or 0.0 when none is ready.
     */
    fun getBestAdRevenue(): Double {
        for (rewardedVideo in mRewardedVideos) {
            if (rewardedVideo.isReady()) {
                return rewardedVideo.revenue
            }
        }
        return 0.0
    }

    fun isReady(): Boolean {
        for (rewardedVideo in mRewardedVideos) {
            if (rewardedVideo.isReady()) {
                return true
            }
        }
        return false
    }

    /**
     * Shows only the first ready unit, and does nothing if none is ready.
     */
    fun show() {
        for (rewardedVideo in mRewardedVideos) {
            if (rewardedVideo.isReady()) {
                rewardedVideo.show()
                break
            }
        }
    }

    /**
     * Per-unit state: the MAX ad, its failure count for backoff, the last loaded revenue and the
     * scope its retries run on.
     */
    class AppLovinRewardedVideo {
        var waterfallId: String? = null
        var rewardedVideo: MaxRewardedAd? = null
        var backgroundCheckTime: Long = 20000
        /**
         * Load failures since the last success; it is the backoff exponent, capped at 4 where it
         * is used.
         */
        var retryTime: Double = 0.0
        var mMainScope: CoroutineScope = MainScope()
        var revenue: Double = 0.0

        fun isReady(): Boolean {
            // A unit whose ad was never set counts as not ready.
            return rewardedVideo?.isReady() ?: false
        }

        fun load() = rewardedVideo?.loadAd()

        fun show() = rewardedVideo?.showAd()
    }
}
