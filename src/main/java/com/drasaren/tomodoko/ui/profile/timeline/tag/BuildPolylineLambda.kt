/*
 * Wraps a ready list of points in PolylineOptions and hands them, with the markers, to
 * AddRouteOverlaysLambda on the main dispatcher. Any Exception thrown while building or drawing
 * goes to recordExceptionToCrashlytics and does not reach the caller.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TimelineLocationTagFragment.BuildPolylineLambda(
    points: List<LatLng>,
    googleMap: GoogleMap,
    fragment: TimelineLocationTagFragment,
    binding: FragmentTimelineLocationTagBinding,
    startMarker: MarkerOptions?,
    endMarker: MarkerOptions?,
    centerMarker: MarkerOptions?
) {
    try {
        // An empty points list gives empty options, so AddRouteOverlaysLambda skips both lines and
        // draws only the markers.
        val polylineOptions = PolylineOptions().apply {
            addAll(points)
        }
        // Google Map objects have to be changed on the main thread, so only the drawing step
        // switches dispatchers.
        withContext(Dispatchers.Main) {
            fragment.AddRouteOverlaysLambda(
                googleMap,
                polylineOptions,
                fragment,
                binding,
                startMarker,
                endMarker,
                centerMarker
            )
        }
    } catch (exception: Exception) {
        exception.recordExceptionToCrashlytics()
    }
}
