package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the screen-based-clustering flag and hands each value to
 *  [ClusterAlgorithmUpdater] for the given cluster manager. */
class ClusterAlgorithmCollector(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an update still running when a new flag value arrives, so only the
        // latest value is applied.
        fragment.viewModel.shouldUseScreenBasedClusterAlgorithm.collectLatest(
            ClusterAlgorithmUpdater(clusterManager)::invoke,
        )
    }
}
