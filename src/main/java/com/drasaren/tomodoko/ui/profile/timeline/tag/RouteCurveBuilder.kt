/*
 * Computes a route line between two points and draws it with three markers on the main thread.
 * Routes of 1000 m or more become a two-point geodesic line. Shorter routes become a circular arc
 * sampled around a center set off to one side of the midpoint, placed so that both endpoints lie
 * on the circle. Coincident points draw nothing, and any Exception is recorded with
 * recordExceptionToCrashlytics.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TimelineLocationTagFragment.RouteCurveBuilder(
    start: LatLng,
    end: LatLng,
    googleMap: GoogleMap,
    fragment: TimelineLocationTagFragment,
    binding: FragmentTimelineLocationTagBinding,
    startMarker: MarkerOptions,
    endMarker: MarkerOptions,
    centerMarker: MarkerOptions
) {
    try {
        // SphericalUtil returns headings in degrees clockwise from north, in the range -180 to
        // 180, and distances in meters.
        var rawHeading = SphericalUtil.computeHeading(start, end)
        val distance: Double
        val startPoint: LatLng
        // Always measure from the point that gives a non-negative heading
        if (rawHeading < 0.0) {
            // Distance is the same in either direction; only the heading changes. This keeps
            // rawHeading between 0 and 180, so the sideways offset below falls on the same side
            // for A to B as for B to A.
            distance = SphericalUtil.computeDistanceBetween(end, start)
            rawHeading = SphericalUtil.computeHeading(end, start)
            // Despite its name, startPoint is the midpoint of the segment, half the distance from
            // whichever end was chosen.
            startPoint = SphericalUtil.computeOffset(end, distance * 0.5, rawHeading)
        } else {
            distance = SphericalUtil.computeDistanceBetween(start, end)
            startPoint = SphericalUtil.computeOffset(start, distance * 0.5, rawHeading)
        }

        // This returns when start and end coincide, before anything, markers included, is drawn.
        if (distance <= 0.0) return

        val routePolyline = PolylineOptions().apply {
            // For example, 1500 m takes this branch and draws a straight geodesic line; 400 m
            // takes the arc branch.
            if (distance >= 1000.00) {
                geodesic(true)
                add(start)
                add(end)
            } else {
                // Short routes are drawn as an arc around a center shifted sideways from the midpoint
                val radius = (1 + 0.25) * distance * 0.5 / (2 * 0.5)
                // The center sits 0.375 times the distance from the midpoint, at right angles to
                // the heading. The radius is 0.625 times the distance. For d = 400 m: half chord
                // 200, offset 150, and sqrt(200² + 150²) = 250 = radius, so both endpoints lie on
                // the circle.
                val midPoint = SphericalUtil.computeOffset(
                    startPoint,
                    (1 - 0.25) * distance * 0.5 / (2 * 0.5),
                    rawHeading + 90.0
                )

                // These two headings from the center mark where the arc begins and ends.
                val startHeading = SphericalUtil.computeHeading(midPoint, start)
                val endHeading = SphericalUtil.computeHeading(midPoint, end)

                // The arc gets one point per meter, with at least 100 points. For example, 40 m
                // gives 100 points and 350.7 m gives 350.
                val pointCount = when {
                    distance < 100L -> 100
                    distance < 1000L -> distance.toInt()
                    else -> 1000
                }

                // Each point advances the heading by an equal share of the angle between
                // startHeading and endHeading.
                val step = (endHeading - startHeading) / pointCount
                repeat(pointCount) {
                    add(
                        SphericalUtil.computeOffset(
                            midPoint,
                            radius,
                            startHeading + step * it
                        )
                    )
                }
            }
        }

        // The markers here are non-null, unlike the optional markers of AddRouteOverlaysLambda.
        withContext(Dispatchers.Main) {
            googleMap.addTripPathAndMarkers(
                polylineOptions = routePolyline,
                fragment = fragment,
                binding = binding,
                startMarkerOptions = startMarker,
                middleMarkerOptions = centerMarker,
                endMarkerOptions = endMarker
            )
        }
    } catch (exception: Exception) {
        exception.recordExceptionToCrashlytics()
    }
}
