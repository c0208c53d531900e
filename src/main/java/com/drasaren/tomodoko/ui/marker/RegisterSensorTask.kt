/*
 * Registers the marker view's listener for the rotation-vector sensor at UI rate. It does this
 * only when the bearing arrow is drawn and the sensor exists. UnregisterSensorTask checks the same
 * flag.
 */
package com.drasaren.tomodoko.ui.marker

import android.hardware.SensorManager

class RegisterSensorTask(private val markerView: AgentMarkerView) {
    suspend operator fun invoke() {
        if (markerView.shouldDrawBearingView) {
            markerView.mRotationVector?.let { sensor ->
                markerView.mSensorManager.registerListener(
                    markerView.mSensorEventListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }
}
