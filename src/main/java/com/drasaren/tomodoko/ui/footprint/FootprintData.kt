/*
 * Holds a map location and the north-west and south-east corners of its area. Through a map
 * Projection it turns that area into on-screen width and height in pixels, so the results change
 * with the current camera.
 */
package com.drasaren.tomodoko.ui.footprint

import android.graphics.Point
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs

class FootprintData constructor(
    private val location: LatLng,
    private val northWestCorner: LatLng,
    private val southEastCorner: LatLng,
    private val resolution: Int = 7
) {
    val position: LatLng
        get() = location

    /**
     * Even resolutions draw at scale 1 and odd ones at 1.1, so the default of 7 gives 1.1.
     */
    val drawScale: Float
        get() = if (resolution % 2 == 0) 1f else 1.1f

    fun getWidth(projection: Projection): Float {
        // The north-east point shares the north-west latitude, so only the x coordinates of the
        // two points differ.
        val eastLatLng = LatLng(northWestCorner.latitude, southEastCorner.longitude)
        val northWestPoint: Point = projection.toScreenLocation(northWestCorner)
        val eastPoint: Point = projection.toScreenLocation(eastLatLng)
        return abs(eastPoint.x - northWestPoint.x).toFloat()
    }

    fun getHeight(projection: Projection): Float {
        // The south-west point shares the north-west longitude; abs keeps the height positive
        // whichever way screen y grows.
        val southWestLatLng = LatLng(southEastCorner.latitude, northWestCorner.longitude)
        val northWestPoint: Point = projection.toScreenLocation(northWestCorner)
        val southWestPoint: Point = projection.toScreenLocation(southWestLatLng)
        return abs(southWestPoint.y - northWestPoint.y).toFloat()
    }
}
