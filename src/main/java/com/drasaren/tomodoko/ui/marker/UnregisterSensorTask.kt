/*
 * Removes the marker view's sensor listener under the same flag used at registration.
 */
package com.drasaren.tomodoko.ui.marker

class UnregisterSensorTask(private val markerView: AgentMarkerView) {
    suspend operator fun invoke() {
        if (markerView.shouldDrawBearingView) {
            markerView.mSensorManager.unregisterListener(markerView.mSensorEventListener)
        }
    }
}
