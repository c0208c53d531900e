/*
 * A factory that builds a NativeAd by passing every argument through to NativeAdImpl unchanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.app.Activity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Each call without a scope gets its own new MainScope. The default link handler is bound to the
 * given activity, and impression URLs go through doNotTransformUrl unless a transformer is
 * supplied.
 */
public fun NativeAd(
    activity: Activity,
    adm: String,
    scope: CoroutineScope = MainScope(),
    externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(activity),
    impressionTrackingUrlTransformer: ((String) -> String) = doNotTransformUrl,
): NativeAd =
    NativeAdImpl(
        activity = activity,
        adm = adm,
        scope = scope,
        externalLinkHandler = externalLinkHandler,
        impressionTrackingUrlTransformer = impressionTrackingUrlTransformer,
    )
