/*
 * Positions a custom view as an overlay on a Google map by projecting its map coordinate to a
 * screen point and setting margins that center the view on that point. Setting coordinateOnMap
 * either re-projects the marker or, when it has focus, recenters the camera on it. During a smooth
 * move the camera can also turn to face the direction of travel. The owner calls
 * updateZoomOnScreen and updateBearingOnScreen after camera changes, which drive the open hooks
 * that subclasses override.
 */
package com.drasaren.tomodoko.ui.marker

import android.content.Context
import android.graphics.Point
import android.location.Location
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

/**
 * Ordering values, lowest to highest: cluster landmark, special landmark, inactive 0, stay 0.2,
 * focused 1.0.
 */
const val Z_ORDER_CLUSTER_SPECIAL_LANDMARK = -3.4028235E38f
const val Z_ORDER_FOCUSED_MARKER = 1.0f
const val Z_ORDER_INACTIVE_MARKER = 0.0f
const val Z_ORDER_SPECIAL_LANDMARK = -2.1474836E9f
const val Z_ORDER_STAY_MARKER = 0.2f

abstract class MarkerView(context: Context, coordinateOnMap: LatLng, var googleMap: GoogleMap) :
    FrameLayout(context) {
    var isSmoothMoving = false
    var smoothMovingEndpoint: LatLng? = null
    var smoothMovingStartPoint: LatLng? = null
    var moveCameraFinished: (() -> Unit)? = null
    var needRotateMap = false
    var lastBearing = 0f
    private val screenWidth: Int = context.resources.displayMetrics.widthPixels
    open var calculatedFrameSize = Point(0, 0)
    /**
     * Zoom as a fraction of DEFAULT_REFERENCE_ZOOM, so zoom 8.5 gives 0.5, and onZoomChanged fires
     * only when this ratio actually changes.
     */
    private var zoomOnScreen = googleMap.cameraPosition.zoom / DEFAULT_REFERENCE_ZOOM
        set(value) {
            if (field != value) {
                field = value
                onZoomChanged()
            }
        }

    open var coordinateOnScreen = googleMap.projection.toScreenLocation(coordinateOnMap)
        set(value) {
            // Re-placing only on a real change avoids redundant layout passes when the camera
            // update projects to the same pixel.
            if (value != field) {
                field = value
                refresh()
            }
        }

    open fun onNewPosition(position: LatLng) {
        coordinateOnMap = position
    }

    var hasFocus = false
    var isLockMarker = false
    var coordinateOnMap = coordinateOnMap
        set(value) {
            // A focused marker moves the camera to itself, and an unfocused one only re-projects
            // to the screen.
            if (value != field) {
                field = value
                if (hasFocus) {
                    moveCameraToAgent(value)
                } else {
                    updatePositionOnScreen()
                }
            }
        }


    /**
     * Wraps both points in Location objects to use bearingTo, which gives the initial bearing in
     * degrees east of true north, so a point due east yields about 90.
     */
    fun getSmoothMovingBearing(from: LatLng, to: LatLng): Float {
        val startLocation: Location = Location("smoothProvider").apply {
            longitude = from.longitude
            latitude = from.latitude
        }
        val endpointLocation: Location = Location("smoothProvider").apply {
            longitude = to.longitude
            latitude = to.latitude
        }

        return startLocation.bearingTo(endpointLocation)
    }

    private fun moveCameraToAgent(currentPosition: LatLng) {
        val cameraPositionBuilder: CameraPosition.Builder = CameraPosition.Builder()
            .target(currentPosition)
            .zoom(googleMap.cameraPosition.zoom)

        // The bearing is recomputed only when rotation is requested and both endpoints are known.
        // Otherwise a nonzero lastBearing is reapplied, because an unset bearing on the builder
        // would be 0 and turn the map back to north.
        if (smoothMovingEndpoint != null && smoothMovingStartPoint != null && needRotateMap) {
            val bearing = getSmoothMovingBearing(smoothMovingStartPoint!!, smoothMovingEndpoint!!)
            cameraPositionBuilder.bearing(bearing)
            lastBearing = bearing
        } else if (lastBearing != 0f) {
            cameraPositionBuilder.bearing(lastBearing)
        }

        val cameraPosition = cameraPositionBuilder.build()

        Log.d(TAG, "cu focus agent")
        val cu = CameraUpdateFactory.newCameraPosition(cameraPosition)
        // The camera moves only during a smooth move, and moveCameraFinished runs only if
        // moveCamera does not throw. Exceptions are recorded and not rethrown.
        if (isSmoothMoving) {
            try {
                googleMap.moveCamera(cu)
                moveCameraFinished?.invoke()
            } catch (e: Exception) {
                recordExceptionToCrashlytics(e)
            }
        } else { // stay still
            updatePositionOnScreen()
        }
    }

    open fun onZoomChanged() {

    }

    open fun updatePositionOnScreen() {
        coordinateOnScreen = googleMap.projection.toScreenLocation(coordinateOnMap)
            .let { Point(it.x, it.y) }
    }

    /**
     * Resets focus and motion state so the view can be reused, but keeps its coordinates and frame
     * size.
     */
    open fun clearData() {
        hasFocus = false
        isSmoothMoving = false
        isLockMarker = false
        smoothMovingEndpoint = null
        smoothMovingStartPoint = null
        moveCameraFinished = null
        needRotateMap = false
        lastBearing = 0f
    }

    fun updateBearingOnScreen() {
        onBearingChanged()
    }

    fun updateZoomOnScreen() {
        zoomOnScreen = googleMap.cameraPosition.zoom / DEFAULT_REFERENCE_ZOOM
    }

    open fun onBearingChanged() {

    }

    fun updateGoogleMap(map: GoogleMap) {
        googleMap = map
    }

    /**
     * Centers the view on coordinateOnScreen using calculatedFrameSize rather than the measured
     * size. For example, a 100x40 frame at point (300,500) in left-to-right layout gets leftMargin
     * 250 and topMargin 480. In right-to-left layout the margin is taken from the screen's right
     * edge. A locked marker keeps its current placement.
     */
    fun refresh() {
        if (isLockMarker) {
            return
        }
        val lp = layoutParams as? LayoutParams ?: LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val isRtl = context.resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL
        if (isRtl) {
            lp.rightMargin = screenWidth - (coordinateOnScreen.x + (calculatedFrameSize.x / 2))
        } else {
            lp.leftMargin = coordinateOnScreen.x - (calculatedFrameSize.x / 2)
        }
        lp.topMargin = coordinateOnScreen.y - (calculatedFrameSize.y / 2)
        // Calls the superclass directly because this class's own setLayoutParams would call
        // refresh again.
        super.setLayoutParams(lp)
    }

    /**
     * Any params passed in are ignored, and placement always comes from refresh.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        refresh()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            refresh()
        }
    }

    companion object {
        const val DEFAULT_REFERENCE_ZOOM = 17f
        private const val TAG = "MarkerView"
    }
}
