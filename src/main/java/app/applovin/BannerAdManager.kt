/*
 * Wraps a single adaptive-height MAX banner view. The constructor builds the view, installs a
 * listener that records readiness and the latest revenue and forwards chosen events to
 * mAdListener, then starts loading at once. Callers attach the view through getBannerView, control
 * refresh with the start and stop methods, and release it with destroy.
 */
package app.applovin

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class BannerAdManager(
    private val mActivity: Activity?,
    adUnitId: String,
    private val mAdListener: MaxAdViewAdListener? = null
) {
    private var mBannerView: MaxAdView
    /**
     * Holds the revenue of the most recently loaded ad. Failures leave it unchanged, so
     * getBestAdRevenue returns the last loaded value, or 0.0 before any load succeeds.
     */
    private var mAdRevenue: Double = 0.0
    /**
     * True only between a successful load and the next load failure or display failure.
     */
    var isReady = false
        private set

    init {
        mBannerView = MaxAdView(adUnitId, mActivity).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    isReady = true
                    mAdRevenue = ad.revenue
                    mAdListener?.onAdLoaded(ad)
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    isReady = false
                    mAdListener?.onAdLoadFailed(adUnitId, error)
                }

                // Display and hide events are not forwarded to mAdListener.
                override fun onAdDisplayed(ad: MaxAd) {}

                override fun onAdHidden(ad: MaxAd) {}

                override fun onAdClicked(ad: MaxAd) {
                    mAdListener?.onAdClicked(ad)
                }

                override fun onAdExpanded(ad: MaxAd) {
                    mAdListener?.onAdExpanded(ad)
                }

                override fun onAdCollapsed(ad: MaxAd) {
                    mAdListener?.onAdCollapsed(ad)
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    isReady = false
                    mAdListener?.onAdDisplayFailed(ad, error)
                }
            })
            // The adaptive banner height comes in dp and is converted to pixels for the layout
            // params. The width always fills the parent.
            val height = AppLovinSdkUtils.dpToPx(
                mActivity,
                MaxAdFormat.BANNER.getAdaptiveSize(mActivity).height
            )
            layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setExtraParameter("adaptive_banner", "true")
        }
        mBannerView.loadAd()
    }

    fun getBannerView(): MaxAdView {
        return mBannerView
    }

    fun startAutoRefresh() {
        mBannerView.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        // This extra parameter is set every time, just before refresh is stopped.
        mBannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        mBannerView.stopAutoRefresh()
    }

    fun destroy() {
        // isReady is not reset here, so it keeps the value it had before destroy.
        mBannerView.destroy()
    }

    fun getBestAdRevenue(): Double {
        return mAdRevenue
    }
}
