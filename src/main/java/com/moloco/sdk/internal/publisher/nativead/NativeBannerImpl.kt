/*
 * A native banner view that holds a generic banner implementation as its only child and forwards
 * loading, listener access, shown-state and teardown to it. Rendering is supplied through a
 * factory that turns each bid into a native-ad renderer, built from the bid's markup, the caller's
 * view provider and link handler, and that bid's auction price. The ORTB request requirements come
 * from the construction parameters and do not change afterwards.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.moloco.sdk.internal.publisher.BannerImpl
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.flow.StateFlow

/**
 * [NativeBannerImpl] is a native banner view that delegates its work to a [BannerImpl].
 */
@SuppressLint("ViewConstructor")
internal class NativeBannerImpl(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    adUnitId: String,
    flag: Boolean,
    nativeParams: NativeParams,
) : NativeBanner(activity) {

    /**
     * The factory runs per bid and captures that bid's price in auctionPrice, so every string the
     * renderer passes to substituteAuctionPrice gets the price of the bid that produced it. The
     * listener adapter is passed as createAdShowListener.
     */
    private val bannerImpl = BannerImpl<NativeAdShowListener>(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        flag,
        adRendererFactory = { adRendererActivity, adRendererCustomUserEventBuilderService, bid ->
            val auctionPrice = bid.price
            NativeBanner(
                activity = adRendererActivity,
                customUserEventBuilderService = adRendererCustomUserEventBuilderService,
                adm = bid.adm,
                nativeAdViewProvider = nativeParams.nativeAdViewProvider,
                handleExternalLink = nativeParams.externalLinkHandler,
                substituteAuctionPrice = {
                    it.substituteAuctionPrice(auctionPrice)
                },
            )
        },
        createAdShowListener = ::createNativeBannerAdShowListener,
    ).also {
        // Inside also, the delegate is attached as a child filling this view as soon as
        // construction runs, so this class draws nothing itself and only contains the delegate.
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * This is read once from nativeParams, so the getter below returns the same object on every
     * call.
     */
    private val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements =
        nativeParams.nativeAdOrtbRequestRequirements

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements = nativeAdOrtbRequestRequirements

    /**
     * The listener lives on the delegate, not on this view, so reading it back after
     * setAdShowListener returns whatever the delegate currently holds.
     */
    override fun getAdShowListener(): BannerAdShowListener? = bannerImpl.adShowListener

    override fun setAdShowListener(listener: BannerAdShowListener?) {
        bannerImpl.adShowListener = listener
    }

    override fun isViewShown(): StateFlow<Boolean> = bannerImpl.isViewShown

    override fun isLoaded(): Boolean = bannerImpl.isLoaded

    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?,
    ) = bannerImpl.load(bidResponseJson, listener)

    /**
     * The delegate is destroyed first and only then detached from this container.
     */
    override fun destroy() {
        bannerImpl.destroy()
        removeView(bannerImpl)
    }

    /**
     * Groups the native-specific inputs: the first two go into every renderer the factory builds,
     * and the third backs getNativeAdOrtbRequestRequirements.
     */
    class NativeParams(
        val nativeAdViewProvider: NativeAdViewProvider,
        val externalLinkHandler: ExternalLinkHandler,
        val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
    )
}
