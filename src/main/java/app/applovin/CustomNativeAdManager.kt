/*
 * Manages one native ad. When given a non-null activity and a non-empty unit id, it builds an
 * AppLovinCustomNative holder and a loader. The loader's listener stores the loaded ad, its view
 * and its revenue, and on failure it retries with growing delays on the holder's main-thread
 * coroutine scope. The public getters read that holder and return null, 0.0 or false when it was
 * never created. destroy cancels the scope and then releases the current ad and the loader.
 */
package app.applovin

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class CustomNativeAdManager(
    private val mActivity: Activity?,
    adUnitId: String,
    private val mAdListener: MaxNativeAdListener? = null,
    private val maxNativeAdViewBinder: MaxNativeAdViewBinder
) {

    private var appLovinCustomNative: AppLovinCustomNative? = null

    init {
        // If the activity is null or the id is empty, no holder is created. loadAd and destroy
        // then do nothing, and the getters return their defaults.
        if (mActivity != null && adUnitId != "") {
            initAdUnit(adUnitId)
        }
    }

    private fun initAdUnit(adUnitId: String) {

        appLovinCustomNative = AppLovinCustomNative()

        // The customNative label lets the listener pass this holder, rather than the loader, to
        // nativeLoadRetry.
        appLovinCustomNative!!.apply customNative@{
            waterfallId = adUnitId
            customNativeAdViewBinder = MaxNativeAdView(maxNativeAdViewBinder, mActivity)

            //Create native loader
            customNativeAdLoader = MaxNativeAdLoader(waterfallId, mActivity).apply {
                setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(
                        nativeAdView: MaxNativeAdView?,
                        ad: MaxAd
                    ) {
                        var creativeId = "${ad.adUnitId}"
                        val networkName = "${ad.networkName}"
                        val placement = "${ad.networkPlacement}"
                        // CPM is revenue times 1000. For example, a revenue of 0.0021 is logged as
                        // 2.100.
                        val cpm = String.format("%.3f", ad.revenue * 1000)

                        Log.d("AppLovinLog", "Native Loaded => AdUnit: $creativeId, Network: $networkName, Placement: $placement, CPM: $cpm")

                        // A successful load resets the backoff, so the next failure starts again
                        // from the shortest delay.
                        retryTime = 0.0
                        revenue = ad.revenue
                        // The previous ad is destroyed through the loader before it is replaced,
                        // so only one loaded ad is held at a time.
                        if (customNativeAd != null) destroy(customNativeAd!!)
                        // save loaded ad to variable
                        customNativeAd = ad
                        //put loaded ad to view
                        customNativeAdView = nativeAdView
                        //set full width, wrapped height
                        customNativeAdView?.layoutParams =
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        isReady = true
                        mAdListener?.onNativeAdLoaded(nativeAdView, ad)
                    }

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                        // The delay is 2^min(retryTime, 4) seconds times 5. That gives 5000 ms
                        // after the first failure, then 10000, 20000 and 40000, and 80000 ms from
                        // the fifth failure onward.
                        val timeOut = TimeUnit.SECONDS.toMillis((2.0).pow(4.0.coerceAtMost(retryTime)).toLong()) * 5
                        // The counter is incremented after the delay is computed, so the first
                        // retry uses exponent 0.
                        retryTime++
                        Log.d("AppLovinLog", "Native Load Failed => AdUnit $adUnitId, ${error.toString()} next retry time $timeOut ms")
                        // The retry is launched in the holder's scope, so cancelling that scope in
                        // destroy cancels this job.
                        mMainScope.launch {
                            nativeLoadRetry(timeOut, this@CustomNativeAdManager, this@customNative)
                        }
                        mAdListener?.onNativeAdLoadFailed(adUnitId, error)
                    }

                    override fun onNativeAdClicked(ad: MaxAd) {
                        mAdListener?.onNativeAdClicked(ad)
                    }
                })
            }
            load()
        }
    }

    /**
     * Reads the importance of this process and returns true only when it is foreground or visible.
     */
    fun isAppForeground(): Boolean{
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        val importance = appProcessInfo.importance
        return listOf(
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE).contains(importance)
    }

    fun destroy() {
        appLovinCustomNative?.apply {
            // The scope is cancelled before the ad and loader are destroyed. Any retry launched
            // into it afterwards will not run, since a cancelled scope stays cancelled.
            mMainScope.cancel()
            if (customNativeAd != null) customNativeAdLoader?.destroy(customNativeAd)
            customNativeAdLoader?.destroy()
        }
    }

    fun getAdView(): MaxNativeAdView? {
        return appLovinCustomNative?.customNativeAdView
    }

    fun getBestAdRevenue(): Double {
        // Returns 0.0 if the holder was never created; otherwise returns the revenue of the last
        // loaded ad.
        return appLovinCustomNative?.revenue?: 0.0
    }

    fun getMaxAd() : MaxAd? {
        return appLovinCustomNative?.customNativeAd
    }

    fun isReady() : Boolean {
        return appLovinCustomNative?.isReady?: false
    }

    fun loadAd() {
        // Requests a new ad into the existing binder view. Nothing happens if initAdUnit never
        // ran.
        appLovinCustomNative?.load()
    }

    class AppLovinCustomNative {
        var customNativeAdView: MaxNativeAdView? = null
        var revenue: Double = 0.0
        var retryTime: Double = 0.0
        var backgroundCheckTime: Long = 20 * 1000L
        var waterfallId: String? = null
        var customNativeAdLoader: MaxNativeAdLoader? = null
        var customNativeAd: MaxAd? = null
        var customNativeAdViewBinder: MaxNativeAdView? = null
        /**
         * Each holder gets its own main-dispatcher scope, which is cancelled only by destroy.
         */
        var mMainScope: CoroutineScope = MainScope()
        var isReady: Boolean = false

        fun load() {
            // isReady stays false until onNativeAdLoaded sets it back to true. A failed load
            // leaves it false.
            isReady = false
            customNativeAdLoader?.loadAd(customNativeAdViewBinder)
        }
    }
}
