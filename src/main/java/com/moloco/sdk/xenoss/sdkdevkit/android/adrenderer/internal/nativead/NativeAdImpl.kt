/*
 * Adapts NativeAdLoader to the NativeAd interface. Loading, load state and assets are read
 * straight from the loader. Clicks open links through the external link handler and are reported
 * to a tracker, which is built lazily from the loaded ORTB response.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.app.Activity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

internal class NativeAdImpl(
    activity: Activity,
    adm: String,
    scope: CoroutineScope,
    private val externalLinkHandler: ExternalLinkHandler,
    private val impressionTrackingUrlTransformer: (String) -> String,
) : NativeAd {
    private val adLoader = NativeAdLoader(activity, adm, scope)

    private var tracker: NativeAdTracker? = null
    /**
     * Returns null until the loader has a native ORTB response. The first call after that builds
     * the tracker, which is then cached and reused by every later call.
     */
    private fun getTracker(): NativeAdTracker? {
        if (tracker == null) {
            val ortbResponse = adLoader.nativeOrtbResponse ?: return null
            tracker = NativeAdTracker(
                impressionTrackerUrls = ortbResponse.impressionTrackerUrls,
                eventTrackers = ortbResponse.eventTrackers,
                transform = impressionTrackingUrlTransformer,
            )
        }
        return tracker
    }

    override val preparedAssets: PreparedNativeAssets?
        get() = adLoader.preparedNativeAssets

    /**
     * True only when the loaded response carries a privacy URL.
     */
    override val privacyButtonRequired: Boolean
        get() = adLoader.nativeOrtbResponse?.privacyUrl != null

    /**
     * Uses the clicked asset's link when the id names a non-failed prepared asset that has one,
     * and otherwise the ad-level link. Returns false, opening and tracking nothing, when neither
     * link exists.
     */
    override fun handleAssetClick(id: Int?): Boolean {
        val link = if (id != null) {
            adLoader.preparedNativeAssets?.allNonFailedAssets?.get(id)?.originAsset?.link
        } else {
            null
        } ?: adLoader.nativeOrtbResponse?.link ?: return false

        externalLinkHandler(link.url)
        getTracker()?.trackLink(link)
        return true
    }

    override fun handlePrivacyClick() {
        val privacyUrl = adLoader.nativeOrtbResponse?.privacyUrl ?: return
        externalLinkHandler(privacyUrl)
    }

    override val isLoaded: StateFlow<Boolean>
        get() = adLoader.isLoaded

    override fun load(timeout: Duration, listener: AdLoad.Listener?) {
        adLoader.load(timeout = timeout, listener = listener)
    }

    override fun trackImpression() {
        getTracker()?.trackImpressions()
    }
}
