/*
 * Draws the user's precise-location marker on a GoogleMap, with an arrow that points the way the
 * device faces. Accelerometer and magnetometer readings are smoothed into two running estimates.
 * Once both estimates are complete, they are turned into a rotation matrix and then a bearing, and
 * the arrow is rotated by that bearing relative to the map camera. Sensor listening follows the
 * process lifecycle: it starts on resume and stops on pause or when the view is detached. The
 * screen position comes from the map projection plus a fixed upward offset, and the view redraws
 * only when that position changes.
 */
package com.drasaren.tomodoko.ui.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.MarkerSelfPreciseLocationBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

@SuppressLint("ViewConstructor")
class SelfPreciseLocationMarkerView(
    context: Context,
    googleMap: GoogleMap,
    var position: LatLng
) : MarkerView(context, position, googleMap), DefaultLifecycleObserver {

    /**
     * The frame is a fixed square, 20dp on each side.
     */
    override var calculatedFrameSize: Point = Point(context.convertDpToPx(20f), context.convertDpToPx(20f))

    /**
     * Screen y grows downward, so this negative value moves the marker 10dp up from the projected
     * point, which is half the frame height.
     */
    private val yCoordinateOffset: Int = -context.convertDpToPx(10f)

    override var coordinateOnScreen: Point = Point(
        googleMap.projection.toScreenLocation(position).x,
        googleMap.projection.toScreenLocation(position).y + yCoordinateOffset
    )
        set(value) {
            // Point compares x and y, so an unchanged position skips refresh().
            if (field == value) return
            field = value
            refresh()
        }

    val binding: MarkerSelfPreciseLocationBinding =
        MarkerSelfPreciseLocationBinding.inflate(LayoutInflater.from(context), this, true)

    private val mSensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val mAccelerometer: Sensor? = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val mMagnetometer: Sensor? = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    /**
     * Null means no reading yet on that axis, and the first reading is stored as is.
     */
    private val mCurrentGravity: MutableList<Float?> = mutableListOf(null, null, null)
    private val mCurrentMag: MutableList<Float?> = mutableListOf(null, null, null)

    private val mSensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            try {
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    for (i in event.values.indices) {
                        // Low-pass filter, for example: with a stored 9.0 and a new 10.0, the
                        // result is 9.0 + 0.05 × 1.0 = 9.05.
                        mCurrentGravity[i] = if(mCurrentGravity[i] != null) mCurrentGravity[i]!! + LOW_PASS_FILTER_FACTOR * (event.values[i] - mCurrentGravity[i]!!) else event.values[i]
                    }
                }
                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    for (i in event.values.indices) {
                        mCurrentMag[i] = if(mCurrentMag[i] != null) mCurrentMag[i]!! + LOW_PASS_FILTER_FACTOR * (event.values[i] - mCurrentMag[i]!!) else event.values[i]
                    }
                }
                // The bearing is computed only after every axis of both sensors has a value.
                if (!mCurrentGravity.contains(null) && !mCurrentMag.contains(null)) {
                    val R = FloatArray(9)
                    val I = FloatArray(9)
                    val unList1: FloatArray = mCurrentGravity.map { it!! }.toFloatArray()
                    val unList2: FloatArray = mCurrentMag.map { it!! }.toFloatArray()
                    // getRotationMatrix returns false when the gravity reading can't give a valid
                    // matrix, as in free fall. In that case the arrow keeps its last state.
                    val success = SensorManager.getRotationMatrix(R, I, unList1, unList2)
                    if (success) {
                        val orientation = FloatArray(3)
                        SensorManager.getOrientation(R, orientation)
                        // getOrientation returns radians, so azimuth ranges from -180 to 180
                        // degrees after conversion.
                        val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                        val pitch = Math.toDegrees(orientation[1].toDouble()).toFloat()
                        val roll = Math.toDegrees(orientation[2].toDouble()).toFloat()
                        var bearing = azimuth

                        if (pitch <= 0F) { //pitching the phone cause change in yaw (flat to side = flat to down)
                            bearing -= roll //rotating the phone cause change in roll (portrait to landscape = up to down)
                        }
                        // Example: an azimuth of -90 with a pitch of 10 skips the roll correction,
                        // giving a bearing of -90 + 180 = 90.
                        bearing += 180 //180 to 360, -180 to 0
                        binding.bearingImageView.apply {
                            visibility = View.VISIBLE
                            // The camera bearing is subtracted so the arrow stays true when the
                            // map is rotated. For example, a bearing of 90 with a camera bearing
                            // of 30 gives a rotation of 60.
                            rotation = bearing - googleMap.cameraPosition.bearing
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure logs one fixed message, and the arrow keeps its previous rotation.
                recordExceptionToCrashlytics(Throwable("FAIL_TO_CALCULATE_BEARING"))
            }
        }
    }

    init {
        clipChildren = false
        initializeMarker(position)
    }

    /**
     * The arrow stays hidden until the first successful bearing calculation makes it visible.
     */
    fun initializeMarker(position: LatLng) {
        onNewState(position)

        // Adding an observer that is already registered has no effect, so repeated calls from here
        // and from onAttachedToWindow are harmless.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        binding.bearingImageView.apply {
            visibility = View.GONE
        }
        coordinateOnMap = position
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is added again here because onDetachedFromWindow removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Sensors stop here even if the process is still resumed.
        mSensorManager.unregisterListener(mSensorEventListener)
    }

    /**
     * This only stores the location. The screen point is not recomputed until
     * updatePositionOnScreen runs.
     */
    fun onNewState(location: LatLng) {
        position = location
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // Both sensors are needed. If either is missing, nothing is registered and the arrow never
        // appears.
        if (mAccelerometer != null && mMagnetometer != null) {
            mSensorManager.registerListener(mSensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI)
            mSensorManager.registerListener(mSensorEventListener, mMagnetometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        // One call removes the listener from both sensors.
        mSensorManager.unregisterListener(mSensorEventListener)
    }

    override fun updatePositionOnScreen() {
        coordinateOnScreen = googleMap.run {
            Point(
                projection.toScreenLocation(position).x,
                projection.toScreenLocation(position).y + yCoordinateOffset
            )
        }
    }

    companion object {
        private const val TAG = "SelfPreciseLocationMarkerView"
        /**
         * Each new reading moves the stored estimate 5% of the way toward the new value.
         */
        private const val LOW_PASS_FILTER_FACTOR = 0.05f
    }
}
