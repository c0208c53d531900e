/*
 * Exposes, as observable state, whether a fullscreen ad was forcibly closed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.StateFlow

public interface FullscreenAdCloseState {
    public val isAdForciblyClosed: StateFlow<Boolean>
}
