/*
 * Creates ad objects only for ad unit ids that the SDK init response lists under the matching
 * inventory type. At construction, the response is turned into an id set per inventory type and a
 * native-type lookup per native id. Every create method first asks canCreateAd and returns null
 * when the id is not allowed. Native methods then pick a small, medium-image or medium-video class
 * from the native type. All created ads share the injected CustomUserEventBuilderService, and
 * banner-style ads also share the verifyBannerVisible flag.
 */
package com.moloco.sdk.internal

import android.app.Activity
import com.moloco.sdk.Init
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationMediumImage
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationMediumVideo
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationSmall
import com.moloco.sdk.internal.publisher.nativead.NativeBannerMediumImage
import com.moloco.sdk.internal.publisher.nativead.NativeBannerMediumVideo
import com.moloco.sdk.internal.publisher.nativead.NativeBannerSmall
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class AdFactoryImpl(
    private val initResponse: Init.SDKInitResponse,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
) : AdFactory {
    /**
     * Read from the init response once, on first use; every banner and native banner built here
     * receives this same value.
     */
    private val verifyBannerVisible: Boolean by lazy {
        initResponse.verifyBannerVisible
    }

    /**
     * Seeds all four inventory types with the built-in test placement id, so that id passes
     * canCreateAd for any ad kind; associateWithTo(mutableMapOf()) keeps the sets mutable so real
     * ids can be added.
     */
    private val adUnits: Map<Init.SDKInitResponse.AdUnit.InventoryType, Set<String>> by lazy {
        listOf(
            Init.SDKInitResponse.AdUnit.InventoryType.BANNER,
            Init.SDKInitResponse.AdUnit.InventoryType.INTERSTITIAL,
            Init.SDKInitResponse.AdUnit.InventoryType.REWARD_VIDEO,
            Init.SDKInitResponse.AdUnit.InventoryType.NATIVE,
        ).associateWithTo(mutableMapOf()) {
            mutableSetOf("moloco_test_placement")
        }.apply {
            // A unit whose type is not one of the four keys is dropped, because get returns null.
            // Duplicate ids merge in the set. For example, a NATIVE unit "n1" ends in the NATIVE
            // set next to the test placement.
            initResponse.adUnitsList.forEach {
                get(it.type)?.add(it.id)
            }
        }
    }

    /**
     * Built eagerly at construction, unlike the lazy fields, and only NATIVE units get an entry.
     */
    private val adUnitNativeTypeMap: MutableMap<String, Init.SDKInitResponse.AdUnit.Native.Type> =
        mutableMapOf<String, Init.SDKInitResponse.AdUnit.Native.Type>().apply {
            // The test placement maps to VIDEO, so native requests with it always produce the
            // medium-video classes.
            this["moloco_test_placement"] = Init.SDKInitResponse.AdUnit.Native.Type.VIDEO
            for (adUnit in initResponse.adUnitsList) {
                if (adUnit.type == Init.SDKInitResponse.AdUnit.InventoryType.NATIVE) {
                    // A native unit without native details is stored as UNKNOWN_TYPE, which the
                    // native create methods turn into null. If an id repeats, the later unit's
                    // type overwrites the earlier one.
                    this[adUnit.id] = if (adUnit.hasNative()) {
                        adUnit.native.type
                    } else {
                        Init.SDKInitResponse.AdUnit.Native.Type.UNKNOWN_TYPE
                    }
                }
            }
        }

    private fun canCreateAd(
        type: Init.SDKInitResponse.AdUnit.InventoryType,
        adUnitId: String,
    ): Boolean {
        // Membership is checked per inventory type. An id listed only as BANNER fails a NATIVE
        // check, and a type missing from the map gives false.
        return adUnits[type]?.contains(adUnitId) ?: false
    }

    override fun createBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): Banner? {
        // An id not registered as BANNER yields null instead of an exception, so callers must
        // handle a missing ad.
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.BANNER, adUnitId)) {
            com.moloco.sdk.internal.publisher.Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    /**
     * Uses the same BANNER id set, Banner class and arguments as createBanner.
     */
    override fun createBannerTablet(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): Banner? {
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.BANNER, adUnitId)) {
            com.moloco.sdk.internal.publisher.Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    override fun createInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): InterstitialAd? {
        // Unlike the banner-style ads, interstitials are not passed verifyBannerVisible.
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.INTERSTITIAL, adUnitId)) {
            com.moloco.sdk.internal.publisher.InterstitialAd(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
            )
        } else {
            null
        }
    }

    /**
     * MREC is also gated on BANNER inventory and built as a Banner with the same arguments.
     */
    override fun createMREC(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): Banner? {
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.BANNER, adUnitId)) {
            com.moloco.sdk.internal.publisher.Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    override fun createNativeAdForMediation(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        audioService: AudioService,
        adUnitId: String
    ): NativeAdForMediation? {
        // Two checks are applied: inventory membership, then the native type chooses the class,
        // with LOGO giving small, IMAGE giving medium image and VIDEO giving medium video.
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.NATIVE, adUnitId)) {
            when (adUnitNativeTypeMap[adUnitId]) {
                Init.SDKInitResponse.AdUnit.Native.Type.LOGO -> {
                    NativeAdForMediationSmall(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }

                Init.SDKInitResponse.AdUnit.Native.Type.IMAGE -> {
                    NativeAdForMediationMediumImage(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }

                Init.SDKInitResponse.AdUnit.Native.Type.VIDEO -> {
                    NativeAdForMediationMediumVideo(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }

                else -> {
                    // UNKNOWN_TYPE, any other type or a missing map entry gives null even though
                    // the id passed the inventory check.
                    null
                }
            }
        } else {
            null
        }
    }

    override fun createNativeBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): NativeBanner? {
        // Uses the same type-to-size mapping as createNativeAdForMediation, but the banner classes
        // take verifyBannerVisible instead of an AudioService.
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.NATIVE, adUnitId)) {
            when (adUnitNativeTypeMap[adUnitId]) {
                Init.SDKInitResponse.AdUnit.Native.Type.LOGO -> {
                    NativeBannerSmall(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }

                Init.SDKInitResponse.AdUnit.Native.Type.IMAGE -> {
                    NativeBannerMediumImage(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }

                Init.SDKInitResponse.AdUnit.Native.Type.VIDEO -> {
                    NativeBannerMediumVideo(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }

                else -> {
                    null
                }
            }
        } else {
            null
        }
    }

    override fun createRewardedInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): RewardedInterstitialAd? {
        // Gated on the REWARD_VIDEO inventory type, the only method that checks it.
        return if (canCreateAd(Init.SDKInitResponse.AdUnit.InventoryType.REWARD_VIDEO, adUnitId)) {
            com.moloco.sdk.internal.publisher.RewardedInterstitialAd(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
            )
        } else {
            null
        }
    }
}
