/*
 * Draws a 16dp footprint marker whose scale is applied to both axes at construction and again in
 * initializeMarker, so a pooled view can take a new position and scale. location keeps the
 * constructor value, while the shown position comes from coordinateOnMap.
 */
package com.drasaren.tomodoko.ui.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.MarkerFootprintBinding
import com.drasaren.tomodoko.utility.convertDpToPx

@SuppressLint("ViewConstructor")
class FootprintMarkerView(
    context: Context,
    googleMap: GoogleMap,
    val location: LatLng,
    val scale: Float = 1f
) : MarkerView(context, location, googleMap) {
    /**
     * Replaces the base frame size with a fixed 16dp square, converted to pixels.
     */
    override var calculatedFrameSize: Point =
        Point(context.convertDpToPx(16f), context.convertDpToPx(16f))

    val binding: MarkerFootprintBinding =
        MarkerFootprintBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        scaleX = scale
        scaleY = scale
    }

    fun initializeMarker(position: LatLng, scale: Float) {
        coordinateOnMap = position
        scaleX = scale
        scaleY = scale
    }


}
