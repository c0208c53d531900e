/*
 * Moves, rescales and rotates one marker view on screen, in that order.
 */
package com.drasaren.tomodoko.ui.marker

class MarkerScreenUpdater(private val markerView: MarkerView) {
    fun update() {
        markerView.updatePositionOnScreen()
        markerView.updateZoomOnScreen()
        markerView.updateBearingOnScreen()
    }
}
