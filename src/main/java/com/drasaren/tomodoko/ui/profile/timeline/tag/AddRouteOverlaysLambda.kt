/*
 * Draws a trip route on the map as up to two stacked polylines plus up to three markers, and
 * returns the same map. One PolylineOptions object is reused: it is given border width and color,
 * added, then given the main width and color and added again. BuildPolylineLambda calls it inside
 * withContext(Dispatchers.Main).
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.utility.convertDpToPx

internal suspend fun TimelineLocationTagFragment.AddRouteOverlaysLambda(
    googleMap: GoogleMap,
    polylineOptions: PolylineOptions,
    fragment: TimelineLocationTagFragment,
    binding: FragmentTimelineLocationTagBinding,
    startMarker: MarkerOptions?,
    endMarker: MarkerOptions?,
    centerMarker: MarkerOptions?
): GoogleMap {
    // With no points, neither line is drawn, but the markers below are still added.
    if (polylineOptions.points.isNotEmpty()) {
        // A wider line underneath serves as the path border
        fragment.timelineTripPathBorderColor?.let { borderColor ->
            polylineOptions.apply {
                // The border is 6 dp against the 4 dp main line, so about 1 dp of border shows on
                // each side.
                width(binding.root.context.convertDpToPx(6f).toFloat())
                // borderColor is passed to ContextCompat.getColor as a color resource id, not as
                // an ARGB value.
                color(ContextCompat.getColor(binding.root.context, borderColor.toInt()))
            }
            // This border line is added before the same options object gets its main width and
            // color below.
            googleMap.addPolyline(polylineOptions)
        }

        polylineOptions.apply {
            width(binding.root.context.convertDpToPx(4f).toFloat())
            color(ContextCompat.getColor(binding.root.context, fragment.timelineTripPathColor))
        }
        googleMap.addPolyline(polylineOptions)
    }

    // Each marker is added only when it is non-null, in the order start, end, center.
    startMarker?.let(googleMap::addMarker)
    endMarker?.let(googleMap::addMarker)
    centerMarker?.let(googleMap::addMarker)

    return googleMap
}
