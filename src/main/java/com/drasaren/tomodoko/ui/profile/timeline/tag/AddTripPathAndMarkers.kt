/*
 * Draws one trip on the map and returns the same map. When the polyline has points, it is added as
 * a 6dp border in the fragment's border color if one is set, then as a 4dp line in the trip path
 * color. Each start, middle and end marker that is not null is then added.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.utility.convertDpToPx

internal fun GoogleMap.addTripPathAndMarkers(
    polylineOptions: PolylineOptions,
    fragment: TimelineLocationTagFragment,
    binding: FragmentTimelineLocationTagBinding,
    startMarkerOptions: MarkerOptions?,
    middleMarkerOptions: MarkerOptions?,
    endMarkerOptions: MarkerOptions?,
) = this.also { googleMap ->
    if (polylineOptions.points.isNotEmpty()) {
        // Both polylines are built from the same options object, which width and color change. The
        // border therefore has to be added before the options are reset to 4dp. With no border
        // color, only the inner line is drawn.
        fragment.timelineTripPathBorderColor?.let {
            googleMap.addPolyline(
                polylineOptions.width(binding.root.context.convertDpToPx(6f).toFloat())
                    .color(ContextCompat.getColor(binding.root.context, it))
            )
        }
        googleMap.addPolyline(
            polylineOptions.width(binding.root.context.convertDpToPx(4f).toFloat())
                .color(ContextCompat.getColor(binding.root.context, fragment.timelineTripPathColor))
        )
    }
    // Markers are added even when the path has no points, so a trip with a single place can still
    // show its markers.
    startMarkerOptions?.let { googleMap.addMarker(startMarkerOptions) }
    middleMarkerOptions?.let { googleMap.addMarker(middleMarkerOptions) }
    endMarkerOptions?.let { googleMap.addMarker(endMarkerOptions) }
}
