/*
 * Turns a rotation-vector sensor event into a compass bearing and applies it to the marker's
 * bearing arrow. Events from other sensors are ignored. The new bearing is smoothed against the
 * marker view's stored bearing and saved back before the arrow is updated on the main thread. Any
 * exception is logged and swallowed.
 */
package com.drasaren.tomodoko.ui.marker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.util.Log
import android.view.View
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BearingCalculator(
    private val event: SensorEvent,
    private val markerView: AgentMarkerView,
    private val googleMap: GoogleMap
) {

    suspend operator fun invoke() {
        try {
            if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) return

            val orientationMatrix = FloatArray(9)
            SensorManager.getRotationMatrixFromVector(orientationMatrix, event.values)

            val orientationAngles = FloatArray(3)
            SensorManager.getOrientation(orientationMatrix, orientationAngles)

            // An offset of 0 or 180 degrees is chosen by the sign of the matrix's last element.
            // For example, an azimuth of -30° gives 150 when that element is not negative, and -30
            // then 330 after wrapping when it is.
            val inclination = if (orientationMatrix[8] < 0) 0.0f else 180.0f
            var azimuth = (inclination + Math.toDegrees(orientationAngles[0].toDouble()).toFloat())

            if (azimuth < 0) azimuth += 360.0f
            if (azimuth > 360.0f) azimuth -= 360.0f

            azimuth = markerView.lowPassFilter(azimuth, markerView.currentBearing)
            markerView.currentBearing = azimuth

            withContext(Dispatchers.Main) {
                with(markerView.binding.bearingImageView) {
                    visibility = if (markerView.shouldDrawBearingView) View.VISIBLE else View.GONE
                    // Subtracting the camera bearing keeps the arrow pointing the right way on a
                    // rotated map.
                    rotation = markerView.currentBearing - googleMap.cameraPosition.bearing
                }
            }
        } catch (e: Exception) {
            Log.d("AgentMarkerView", "FAIL_TO_CALCULATE_BEARING")
        }
    }
}
