/*
 * Builds a coroutine body that calls the layout's refreshSelfPreciseLocationMarker when it runs.
 */
package com.drasaren.tomodoko.ui.marker

import kotlinx.coroutines.CoroutineScope

fun refreshSelfLocation(
    mapOverlayLayout: MapOverlayLayout
): suspend CoroutineScope.() -> Unit {
    return {
        mapOverlayLayout.refreshSelfPreciseLocationMarker()
    }
}
