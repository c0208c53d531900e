/*
 * Collects the view model's selfAgent flow and hands each value to a new SelfAgentUpdateCoroutine
 * for this fragment and cluster manager; collectLatest cancels an unfinished update as soon as a
 * newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.flow.collectLatest

internal class CollectSelfAgentAction(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>,
) {
    suspend fun execute() {
        fragment.viewModel.selfAgent.collectLatest(
            SelfAgentUpdateCoroutine(fragment, clusterManager)::invoke
        )
    }
}
