/*
 * Holds helpers for native banners: an adapter that presents a VAST show listener as a native one,
 * and a price-macro substitution that never throws. Both are passed into the banner delegate by
 * the native banner class.
 */
@file:JvmName("NativeBannerImplKt")

package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.substituteMacroses
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

/**
 * Wraps a [VastAdShowListener] as a [NativeAdShowListener], delegating all callbacks to it.
 */
internal fun createNativeBannerAdShowListener(listener: VastAdShowListener): NativeAdShowListener {
    // Interface delegation adds no members of its own, so every VastAdShowListener call on the
    // result goes straight to listener.
    return object : NativeAdShowListener, VastAdShowListener by listener {}
}

internal fun String.substituteAuctionPrice(price: Float?): String {
    return try {
        substituteMacroses(price)
    } catch (e: Exception) {
        // Any exception is logged and the unchanged receiver string is returned, so a failed
        // substitution leaves the markup as it was.
        MolocoLogger.error(msg = "String.substituteAuctionPrice() error", error = e)
        this
    }
}
