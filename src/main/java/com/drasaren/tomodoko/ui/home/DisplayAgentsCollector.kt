/*
 * Applies each new list of agents to the cluster manager as a diff against the fragment's
 * displayed agents, then reclusters on the main thread; any exception is logged and recorded
 * instead of propagating.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisplayAgentsCollector(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>,
) : suspend (List<Agent>) -> Unit {

    override suspend fun invoke(agents: List<Agent>) {
        try {
            // The fragment's current agents and the new list go through AgentListDiffer, whose
            // result splits into agents to add and agents to remove.
            val diffResults = fragment.updateDisplayAgents { current -> fragment.AgentListDiffer(agents, current) }

            val (agentsToAdd, agentsToRemove) = diffResults
            agentsToRemove.forEach { clusterManager.removeItem(it) }
            agentsToAdd.forEach {
                with(HomeFragment) { clusterManager.updateCluster(it) }
            }
            withContext(Dispatchers.Main) { fragment.ClusterRunner(clusterManager) }
        } catch (e: Exception) {
            Log.e("HomeFragment", "Error updating display agents: ${e.message}")
            recordExceptionToCrashlytics(e)
        }
    }
}
