/*
 * Builds the medium native video ad view. It needs a title, icon, CTA text and the video asset,
 * and returns null if any of them is missing. For the video it creates an AdController, forwards
 * its Skip, Complete and Error events to the caller's callbacks through a MainScope, calls show(),
 * and wraps a NativeMediumVideo composable in a NativeAdComposeViewWrapper. The controller and
 * scope live in fields so destroy() can release them, and each new view creation calls destroy()
 * first, so only the latest controller and event collection stay alive.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdControllerEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: ExternalLinkHandler,
) : NativeAdViewProvider {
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
        // Missing required assets return before any field is touched, so a failed call leaves the
        // previous controller and scope in place.
        val title = provideTitle(assets, onAssetClick) ?: return null
        val icon = provideIcon(assets, onAssetClick) ?: return null
        val ctaText = provideCTAText(assets, onAssetClick) ?: return null
        // 3 is the id of the video asset
        val preparedVideoAsset = assets.videos[3] ?: return null

        // Releases the controller and scope from an earlier call before replacing them; otherwise
        // the old controller would stay alive and keep delivering events to the old callbacks.
        destroy()

        // Stored in the field at once so destroy() can cancel the event collection launched below.
        val scope = MainScope().also { this.scope = it }
        val controller = AdController(
            preparedVideoAsset.vastAd,
            externalLinkHandler,
            activity,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false,
        )
        vastAdController = controller
        // Collection runs on the main dispatcher until the scope is cancelled. Skip reports a
        // completion status of false, Complete reports true, and all other events are ignored.
        controller.event.onEach { event ->
            when (event) {
                AdControllerEvent.Skip -> { onVastCompletionStatus(false) }
                AdControllerEvent.Complete -> { onVastCompletionStatus(true) }
                AdControllerEvent.Error -> { onError(3) }
                else -> { /* Do nothing */ }
            }
        }.launchIn(scope)

        // show() is called on the controller here, before the wrapper view is built and returned.
        controller.show()

        return NativeAdComposeViewWrapper(activity) { modifier: Modifier ->
            NativeMediumVideo(
                modifier = modifier,
                data = NativeMediumVideoData(
                    video = NativeMediumVideoData.Video(
                        controller,
                        onClick = createOnClick(preparedVideoAsset, onAssetClick),
                    ),
                    title = title,
                    sponsored = provideSponsored(assets, onAssetClick),
                    icon = icon,
                    rating = provideRating(assets, onAssetClick),
                    cta = ctaText,
                    privacyButtonOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick),
                    onClick = createContainerOnClick(onAssetClick),
                ),
            )
        }
    }

    /**
     * Set only in createNativeAdView and cleared by destroy(), so at most one controller is held
     * at a time.
     */
    private var vastAdController: AdController? = null

    private var scope: CoroutineScope? = null

    /**
     * Both fields are null-checked, so calling this twice, or before any view was created, does
     * nothing more.
     */
    override fun destroy() {
        vastAdController?.destroy()
        vastAdController = null
        scope?.cancel()
        scope = null
    }
}
