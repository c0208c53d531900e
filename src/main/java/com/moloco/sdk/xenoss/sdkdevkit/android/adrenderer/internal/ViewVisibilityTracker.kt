/*
 * A contract for observing, as a flow, whether a given view is visible.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import kotlinx.coroutines.flow.Flow

public interface ViewVisibilityTracker {
    public fun isVisibleFlow(view: View): Flow<Boolean>
}
