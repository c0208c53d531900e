/*
 * Builds the small native ad template, which has no video and keeps no state between calls. Title,
 * icon and CTA text are required, and if any provider returns null, the method returns null and no
 * view is made. Sponsored text and rating are passed through as returned. The privacy and
 * container click handlers are built once and handed to a NativeSmall composable inside a
 * NativeAdComposeViewWrapper.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class NativeSmallAdViewProvider : NativeAdViewProvider {
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (Int) -> Unit,
        onVastCompletionStatus: (Boolean) -> Unit,
        privacyButtonRequired: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (Int) -> Unit,
    ): View? {
        // Checked in the order title, icon, CTA; the first null ends the method, so the providers
        // after it are not called.
        val title = provideTitle(assets, onAssetClick) ?: return null
        val icon = provideIcon(assets, onAssetClick) ?: return null
        val cta = provideCTAText(assets, onAssetClick) ?: return null
        // These results are not null-checked, so they never stop the view from being built.
        val sponsored = provideSponsored(assets, onAssetClick)
        val rating = provideRating(assets, onAssetClick)
        // Created once, outside the composable lambda, so every composition of the lambda uses the
        // same captured handler instances.
        val privacyButtonOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick)
        val onClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(activity) { modifier: Modifier ->
            NativeSmall(
                modifier = modifier,
                data = NativeTemplateBaseData(
                    title = title,
                    sponsored = sponsored,
                    icon = icon,
                    rating = rating,
                    cta = cta,
                    privacyOnClick = privacyButtonOnClick,
                    mainLinkOnClick = onClick,
                ),
            )
        }
    }

    /**
     * Unlike the video provider, this class holds no controller or coroutine scope.
     */
    override fun destroy() { /* Nothing to destroy */ }
}
