/*
 * Builds a coroutine body that reads the map's projection when it runs, not when built, and passes
 * it to drawFootprint.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

fun drawFootprintSuspendLambda(
    layout: MapOverlayLayout,
    p: GoogleMap
): suspend CoroutineScope.() -> Unit {
    return {
        val projection = p.projection
        layout.drawFootprint(projection)
    }
}
