/*
 * Extends the base template data with a video part, passing every other field through unchanged.
 * This lets NativeMediumVideo hand the same object to NativeMedium.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

public class NativeMediumVideoData(
    public val video: Video,
    title: NativeTemplateBaseData.TextField,
    sponsored: NativeTemplateBaseData.TextField?,
    icon: NativeTemplateBaseData.Image,
    rating: NativeTemplateBaseData.Rating?,
    cta: NativeTemplateBaseData.CTA,
    privacyOnClick: (() -> Unit)?,
    mainLinkOnClick: (() -> Unit)?,
) : NativeTemplateBaseData(
    title = title,
    sponsored = sponsored,
    icon = icon,
    rating = rating,
    cta = cta,
    privacyOnClick = privacyOnClick,
    mainLinkOnClick = mainLinkOnClick,
) {
    /**
     * Pairs the AdViewModel that VastRenderer draws with the click handler applied to the video
     * area.
     */
    public class Video(
        public val vastAdViewModel: AdViewModel,
        public val onClick: (() -> Unit)?,
    )
}
