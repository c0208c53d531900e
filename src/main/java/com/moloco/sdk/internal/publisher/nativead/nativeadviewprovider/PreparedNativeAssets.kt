/*
 * Turns prepared native ad assets into template fields. Each field is looked up by a fixed key in
 * the titles, images or data maps, and the result is null when that key is absent. Click handlers
 * tell the caller which asset was tapped: asset-backed fields report their id, and the container
 * reports null.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets

/**
 * Title text comes from titles key 4, and it is clickable only when that asset has a link.
 */
fun PreparedNativeAssets.provideTitle(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return titles[4]?.let { title ->
        NativeTemplateBaseData.TextField(
            text = title.text,
            onClick = title.createOnClick(onAssetIdClick)
        )
    }
}

fun PreparedNativeAssets.provideIcon(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.Image? {
    return images[0]?.let { image ->
        NativeTemplateBaseData.Image(
            path = image.precachedAssetUri,
            onClick = image.createOnClick(onAssetIdClick)
        )
    }
}

fun PreparedNativeAssets.provideSponsored(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return data[5]?.let { sponsored ->
        NativeTemplateBaseData.TextField(
            text = sponsored.value,
            onClick = sponsored.createOnClick(onAssetIdClick)
        )
    }
}

fun PreparedNativeAssets.provideRating(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.Rating? {
    return data[7]?.let { rating ->
        val ratingValue = rating.value.toFloatOrNull() ?: 0f
        NativeTemplateBaseData.Rating(
            rating = ratingValue,
            5,
            onClick = rating.createOnClick(onAssetIdClick)
        )
    }
}

fun PreparedNativeAssets.provideDescription(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return titles[6]?.let { title ->
        NativeTemplateBaseData.TextField(
            text = title.text,
            onClick = title.createOnClick(onAssetIdClick)
        )
    }
}

fun PreparedNativeAssets.provideCTAText(onAssetIdClick: (assetId: Int?) -> Unit): NativeTemplateBaseData.CTA? {
    return data[8]?.let { asset ->
        NativeTemplateBaseData.CTA(
            text = asset.value,
            onClick = { onAssetIdClick(asset.id) }
        )
    }
}

fun createPrivacyOnClick(enabled: Boolean, onPrivacyClick: () -> Unit): (() -> Unit)? {
    return onPrivacyClick.takeIf { enabled }
}

fun createContainerOnClick(onAssetIdClick: (assetId: Int?) -> Unit): (() -> Unit)? {
    return { onAssetIdClick(null) }
}

fun PreparedNativeAsset.createOnClick(onAssetIdClick: (assetId: Int?) -> Unit): (() -> Unit)? {
    // Yields null rather than a no-op when link is null, so the element gets no click handling at
    // all.
    return { onAssetIdClick(id) }.takeIf { link != null }
}
