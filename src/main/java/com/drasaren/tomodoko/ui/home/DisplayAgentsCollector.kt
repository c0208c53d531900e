package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisplayAgentsCollector(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2,
) : suspend (List<Agent>) -> Unit {

    override suspend fun invoke(agents: List<Agent>) {
        // Any exception is logged and recorded instead of thrown, so one failed update does not
        // end collection of later lists.
        try {
            val diffResults = fragment.updateDisplayAgents(DisplayAgentsSource(agents, 0))

            val (agentsToAdd, agentsToRemove) = diffResults
            agentsToRemove.forEach { clusterManager.removeItem(it) }
            agentsToAdd.forEach {
                HomeFragment.updateCluster(clusterManager, it)
            }
            // Clustering is run on the main thread.
            withContext(
                Dispatchers.Main,
                ClusterRunner(clusterManager)
            )
        } catch (e: Exception) {
            Log.e("HomeFragment", "Error updating display agents: ${e.message}")
            recordExceptionToCrashlytics(e)
        }
    }
}
