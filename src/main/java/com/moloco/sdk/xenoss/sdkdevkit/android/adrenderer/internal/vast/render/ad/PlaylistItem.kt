/*
 * Puts a linear, companion or DEC controller behind one sealed type, so code that handles an item
 * can match on exactly these three cases with an exhaustive when.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DECController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearController

internal sealed class PlaylistItem {
    class Linear(val linear: LinearController) : PlaylistItem()
    class Companion(val companion: CompanionController) : PlaylistItem()
    class DEC(val dec: DECController) : PlaylistItem()
}
