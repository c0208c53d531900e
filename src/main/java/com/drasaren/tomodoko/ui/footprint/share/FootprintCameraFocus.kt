/*
 * Moves the map camera to the center point stored in the location-history cache entry at a fixed
 * zoom of 5. The move is a 100 ms animation. When it ends, it hands control to the fragment's
 * PositionInitializedCallback, which receives the map, the same target, the binding, the fragment
 * and the cluster manager.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager

class FootprintCameraFocus(
    private val cache: LocationHistoryCache,
    private val map: GoogleMap,
    private val binding: FragmentFootprintSharingBinding,
    private val fragment: FootprintSharingFragment,
    private val clusterManager: FootprintClusterManager<FootprintClusterItem>
) {
    fun focus() {
        val latLng = LatLng(
            cache.centerLat,
            cache.centerLng
        )
        val cp = CameraPosition.Builder()
            .target(latLng)
            .zoom(5f)
            .build()
        val cu = CameraUpdateFactory.newCameraPosition(cp)
        // Passing the callback to animateCamera, instead of running it right away, defers the
        // follow-up work until the animation finishes or is cancelled.
        map.animateCamera(cu, 100, FootprintSharingFragment.PositionInitializedCallback(
            map,
            latLng,
            binding,
            fragment,
            clusterManager
        ))
    }

}
