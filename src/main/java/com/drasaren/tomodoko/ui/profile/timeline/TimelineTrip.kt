/*
 * Bundles the map pieces for one trip: start, end and flag markers, the path's points and
 * polyline, a curve polyline, and bounds builders for path and curve.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

@Keep
data class TimelineTrip(
    val startMarkerOptions: MarkerOptions?,
    val endMarkerOptions: MarkerOptions?,
    val flagMarkerOptions: MarkerOptions?,
    val pathLatLngList: List<LatLng>?,
    val pathPolylineOptions: PolylineOptions?,
    val curvePolylineOptions: PolylineOptions?,
    val pathBuilder: LatLngBounds.Builder?,
    val curveBuilder: LatLngBounds.Builder?,
)
