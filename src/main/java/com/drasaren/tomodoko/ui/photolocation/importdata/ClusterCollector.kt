/*
 * Feeds each emitted footprint cluster list to syncDisplayFootprints, together with the fragment
 * and the cluster manager.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import kotlinx.coroutines.flow.collectLatest

class ClusterCollector(
    private val fragment: FootprintImportFragment,
    private val manager: FootprintClusterManager<FootprintClusterItem>,
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished sync when a newer list arrives.
        fragment.viewModel.footprintClusters.collectLatest { syncDisplayFootprints(it, fragment, manager) }
    }
}
