/*
 * Builds the medium-image native ad template as a Compose-backed View from prepared assets.
 * createNativeAdView collects the required assets (main image, title, icon and CTA) and returns
 * null as soon as any one is missing. Sponsored text and rating are optional. Each asset gets a
 * click handler that reports through onAssetClick, and separate privacy and container click
 * handlers are also built. The provideMainImage extension reads the main image from the images
 * map.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImage
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class NativeMediumImageAdViewProvider : NativeAdViewProvider {

    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (assetId: Int) -> Unit,
        onVastCompletionStatus: (vastCompletionStatus: Boolean) -> Unit,
        privacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (code: Int) -> Unit,
    ): View? {
        // Each required lookup uses an elvis return, so one absent asset yields a null view
        // without calling onError.
        val mainImage: NativeTemplateBaseData.Image =
            assets.provideMainImage(onAssetClick) ?: return null
        val title: NativeTemplateBaseData.TextField = assets.provideTitle(onAssetClick) ?: return null
        val icon: NativeTemplateBaseData.Image = assets.provideIcon(onAssetClick) ?: return null
        val ctaText: NativeTemplateBaseData.CTA = assets.provideCTAText(onAssetClick) ?: return null
        // Optional assets may be null and are passed to the template as they are.
        val sponsored: NativeTemplateBaseData.TextField? = assets.provideSponsored(onAssetClick)
        val rating: NativeTemplateBaseData.Rating? = assets.provideRating(onAssetClick)
        val privacyOnClick = createPrivacyOnClick(privacyEnabled, onPrivacyClick)
        val mainLinkOnClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(activity) {
            NativeMediumImage(
                modifier = it,
                data = NativeMediumImageData(
                    mainImage,
                    title,
                    sponsored,
                    icon,
                    rating,
                    ctaText,
                    privacyOnClick,
                    mainLinkOnClick
                ),
            )
        }
    }
    /**
     * Nothing to release here, because the provider keeps no state between calls.
     */
    override fun destroy() {
    }
}

/**
 * Takes the image stored under id 1 and pairs its precached URI with a click handler; returns null
 * if that id has no entry.
 */
fun PreparedNativeAssets.provideMainImage(onAssetIdClick: (assetId: Int) -> Unit): NativeTemplateBaseData.Image? {
    return images[1]?.let {
        NativeTemplateBaseData.Image(
            imageUri = it.precachedAssetUri,
            onClick = it.createOnClick(onAssetIdClick)
        )
    }
}
