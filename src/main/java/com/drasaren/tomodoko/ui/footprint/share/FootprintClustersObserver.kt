/*
 * Feeds the view model's footprint clusters into the cluster manager. The first non-empty emission
 * is added or updated one cluster at a time, then reclustered on the main thread, and then
 * collection stops.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class FootprintClustersObserver(
    private val fragment: FootprintSharingFragment,
    private val clusterManager: FootprintClusterManager<FootprintClusterItem>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.footprintClusters.collectLatest { footprintClusters ->
            if (footprintClusters.isEmpty()) return@collectLatest

            footprintClusters.forEach { cluster ->
                with(FootprintSharingFragment) { clusterManager.createOrUpdateCluster(cluster) }
            }

            withContext(Dispatchers.Main) { clusterManager.cluster() }
            // Cancels the supplied scope. When that scope runs this collection, later emissions
            // are never applied. Empty emissions are skipped and keep collection alive.
            scope.cancel()
        }
    }
}
