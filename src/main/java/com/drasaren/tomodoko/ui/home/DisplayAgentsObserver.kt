/*
 * Collects the view model's displayed agents and hands each list to a DisplayAgentsCollector for
 * the given cluster manager; collectLatest drops an unfinished update when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DisplayAgentsObserver(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.displayingAgents.collectLatest(DisplayAgentsCollector(fragment, clusterManager))
    }
}
