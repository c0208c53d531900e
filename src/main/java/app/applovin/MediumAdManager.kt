/*
 * Manages one AppLovin MAX MREC ad view. The constructor builds the view, attaches a listener,
 * sizes it to 300 by 250 dp and starts loading at once. The listener keeps a ready flag and the
 * last loaded ad's revenue, and forwards click, collapse, expand, load and display-failure events
 * to the optional caller listener.
 */
package app.applovin

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class MediumAdManager(
	private val mActivity: Activity?,
    adUnitId: String,
    private val mAdListener: MaxAdViewAdListener? = null,
	private val mAmazonAdUnit: String? = null
) {

    private val mMediumView: MaxAdView
	private var mAdRevenue = 0.0
    /**
     * Becomes true when a load succeeds and false after a load or display failure; it is false
     * until the first load finishes.
     */
    private var isReady = false

	init {
		mMediumView = MaxAdView(adUnitId, MaxAdFormat.MREC, mActivity)
		
		mMediumView.setListener(object : MaxAdViewAdListener {
			override fun onAdClicked(maxAd: MaxAd) { mAdListener?.onAdClicked(maxAd) }

			override fun onAdCollapsed(maxAd: MaxAd) { mAdListener?.onAdCollapsed(maxAd) }

			override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
				isReady = false
				mAdListener?.onAdDisplayFailed(ad, error)
			}

			override fun onAdDisplayed(maxAd: MaxAd) { }

			override fun onAdExpanded(maxAd: MaxAd) { mAdListener?.onAdExpanded(maxAd) }

			// Displayed and hidden events change no state and are not forwarded.
			override fun onAdHidden(maxAd: MaxAd) { }

			override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
				isReady = false
				mAdListener?.onAdLoadFailed(adUnitId, error)
			}

			override fun onAdLoaded(maxAd: MaxAd) {
				isReady = true
				mAdRevenue = maxAd.revenue
				mAdListener?.onAdLoaded(maxAd)
			}
			
		})
		
		// Sizes are converted from dp so the view keeps the 300x250 MREC size at any screen
		// density.
		val width = AppLovinSdkUtils.dpToPx(mActivity, 300);
        val height = AppLovinSdkUtils.dpToPx(mActivity, 250);
        mMediumView.layoutParams = FrameLayout.LayoutParams(width, height)

		mMediumView.loadAd()
	}
	
	fun destroy() = mMediumView.destroy()
	fun getBestAdRevenue() = mAdRevenue
    fun getMediumView() = mMediumView
    fun isReady() = isReady

	fun startAutoRefresh() { mMediumView.startAutoRefresh() }

    fun stopAutoRefresh() {
        // This parameter is set on every call, just before auto-refresh is stopped.
        mMediumView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        mMediumView.stopAutoRefresh()
    }
}
