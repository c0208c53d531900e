/*
 * Builds a coroutine body that updates one marker's screen position, zoom and bearing, in that
 * order.
 */
package com.drasaren.tomodoko.ui.marker

import kotlinx.coroutines.CoroutineScope

fun updateSingleMarker(
    it: MarkerView
) : suspend CoroutineScope.() -> Unit {
    return {
        it.updatePositionOnScreen()
        it.updateZoomOnScreen()
        it.updateBearingOnScreen()
    }
}
