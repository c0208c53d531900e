/*
 * Waits two seconds, then binds the map overlay layout through the fragment and asks the map for a
 * snapshot, which goes to a FootprintMapSnapshotListener.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import kotlinx.coroutines.delay

class DelayedMapSnapshot(
    private val map: GoogleMap,
    private val binding: FragmentFootprintSharingBinding,
    private val fragment: FootprintSharingFragment,
    private val clusterManager: FootprintClusterManager<FootprintClusterItem>,
) {
    suspend fun run() {
        // Waits two seconds before binding the overlay and taking the map snapshot.
        delay(2000L)
        fragment.bindMapOverlayLayout(binding, map, clusterManager)
        // This runs only after the overlay is bound. The listener gets the binding and the
        // fragment so it can use the snapshot bitmap.
        map.snapshot(FootprintMapSnapshotListener(binding, fragment))
    }
}
