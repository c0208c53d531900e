/*
 * Prepares an optional privacy icon resource in a coroutine started at construction and publishes
 * the resulting handler into a mutable state flow. The public flow maps that handler to its
 * resource and holds null until preparation finishes. Clicks and displays only run the given
 * tracking callbacks and link handler. Calling destroy releases the handler and clears the state
 * back to null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import al.CoroutineScope
import al.launch
import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import dl.MutableStateFlow
import dl.SharingStarted
import dl.StateFlow
import dl.map
import dl.stateIn

/**
 * Implementation of [VastPrivacyIcon].
 *
 * Takes VastResource for the privacy icon and handles all necessary resource management
 */
internal class VastPrivacyIconImpl(
    private val icon: VastResource?,
    widthPx: Int?,
    heightPx: Int?,
    private val clickLink: String?,
    scope: CoroutineScope,
    context: Context,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val trackClick: (() -> Unit)?,
    private val trackDisplay: (() -> Unit)?,
) : VastPrivacyIcon {
    /**
     * Keeps the handler, not just the resource, so that destroy can release it; null before
     * preparation, after failure and after destroy.
     */
    private val iconResourceHandler: MutableStateFlow<PreparedVastResourceHandler?> = MutableStateFlow(null)

    /**
     * Starts as null and stays up to date only while it has collectors.
     */
    override val vastPrivacyIcon: StateFlow<PreparedVastResource?> = iconResourceHandler
        .map { it?.resource }
        .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    init {
        scope.launch {
            var firstFrameHandler: PreparedVastResourceHandler? = null

            try {
                // With no icon, the handler stays null; a missing width or height is passed as 0.
                firstFrameHandler = icon?.let { media ->
                    prepareVastResource(
                        media,
                        context,
                        customUserEventBuilderService,
                        externalLinkHandler,
                        widthPx ?: 0,
                        heightPx ?: 0,
                        onLoaded = {
                        },
                        onError = {
                        },
                    )
                }

                iconResourceHandler.value = firstFrameHandler
            } catch (e: Exception) {
                // The handler is set only if preparation returned, so it is null when
                // prepareVastResource itself threw.
                firstFrameHandler?.destroy()
                destroy()
            }
        }
    }

    override fun destroy() {
        // The handler must be destroyed before the reference is cleared, or it could no longer be
        // released.
        iconResourceHandler.value?.destroy()
        iconResourceHandler.value = null
    }

    override fun onVastPrivacyIconClick() {
        // With no click link, the click is ignored entirely, and click tracking is skipped too.
        clickLink?.let {
            trackClick?.invoke()
            externalLinkHandler(clickLink)
        }
    }

    override fun onVastPrivacyIconDisplayed() {
        trackDisplay?.invoke()
    }
}
