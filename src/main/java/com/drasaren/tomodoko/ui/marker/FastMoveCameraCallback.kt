/*
 * Camera callback for fast moves: finishing and canceling alike invoke the marker's
 * moveCameraFinished, if set.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.GoogleMap

class FastMoveCameraCallback(private val markerView: AgentMarkerView) :
    GoogleMap.CancelableCallback {
    override fun onFinish() {
        markerView.moveCameraFinished?.invoke()
    }

    override fun onCancel() {
        markerView.moveCameraFinished?.invoke()
    }
}
