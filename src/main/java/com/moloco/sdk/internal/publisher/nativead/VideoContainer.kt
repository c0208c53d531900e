/*
 * Shows a VAST video ad inside a classic FrameLayout by embedding a Compose view that renders it
 * with the native-ad mute button and playback controls. The init block prepares this container for
 * Compose, builds the ComposeView and adds it as a full-size child.
 * destroyUnderlyingVideoComposeView tears this down, and the container shows nothing afterwards.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdComposeViewWrapper
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoPlaybackControlUI
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.applyVanillaActivityAndJetpackComposeCompatibility
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverrideVastContainerOnClick
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code.
 */
@SuppressLint("ViewConstructor")
internal class VideoContainer(
    activity: Activity,
    vastAdController: AdController,
    onClick: () -> Unit,
) : FrameLayout(activity) {

    /**
     * Nullable so that teardown can drop the reference; it stays null after
     * destroyUnderlyingVideoComposeView.
     */
    private var videoView: ComposeView? = null

    init {
        // Applied to this container before the Compose child is created and added.
        applyVanillaActivityAndJetpackComposeCompatibility()
        videoView = NativeAdComposeViewWrapper(activity) {

            VastRenderer(
                adController = vastAdController,
                modifier = it,
                backgroundColor = Color.Black,
                videoContentPlaceHolder = null,
                muteButton = nativeVideoMuteButton(),
                screenOverlay = null,
                onVastVideoEnd = null,
                onEndCardClicked = null,
                // Every clickable area of the video container routes to the same handler.
                onClick = OverrideVastContainerOnClick(onClick, onClick, onClick),
                endCardRenderer = null,
                playbackControl = defaultPlaybackControl(nativeVideoPlaybackControlUI)
            )
        }
        // MATCH_PARENT in both directions makes the video fill the whole container.
        addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Detaches the child, disposes its composition, then clears the field; a repeated call skips
     * disposal because videoView is already null.
     */
    fun destroyUnderlyingVideoComposeView() {
        removeAllViews()
        videoView?.disposeComposition()
        videoView = null
    }
}
