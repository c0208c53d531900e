/*
 * Builds a view's visibility flow by running collectLatestIsAttachedWindow inside a channel flow,
 * then applies conflateDistinctMain to what it emits.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

internal class ViewVisibilityTrackerImpl : ViewVisibilityTracker {
    override fun isVisibleFlow(view: View): Flow<Boolean> =
        channelFlow { collectLatestIsAttachedWindow(this, view) }
            .conflateDistinctMain()
}
