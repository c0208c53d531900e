/*
 * Reconciles the fragment's displayed footprints with a new filtered list by geohash, removes
 * dropped items from the cluster manager, and reclusters on the main thread.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportFragment.Companion.createOrUpdateCluster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sync the display footprints with the filtered footprints
 *  and update the cluster manager
 */
suspend fun syncDisplayFootprints(
    filteredFootprint: List<FootprintClusterItem>,
    fragment: FootprintImportFragment,
    clusterManager: FootprintClusterManager<FootprintClusterItem>,
) {
    val toRemove = fragment.displayFootprints.toMutableList()
    // Matched items keep their old instance; e.g. shown A,B and filtered B',C (B' sharing B's
    // geohash) leave toRemove as A and, after removal, shown B,C.
    filteredFootprint.forEach { newItem ->
        fragment.displayFootprints.find { it.geoHash == newItem.geoHash }
            ?.let { toRemove.remove(it) } ?: fragment.displayFootprints.add(newItem)
    }
    toRemove.forEach {
        fragment.displayFootprints.remove(it)
        clusterManager.removeItem(it)
    }
    // Every remaining item is passed again, not just the new ones.
    fragment.displayFootprints.forEach { clusterManager.createOrUpdateCluster(it) }
    withContext(Dispatchers.Main) { clusterManager.cluster() }
}
