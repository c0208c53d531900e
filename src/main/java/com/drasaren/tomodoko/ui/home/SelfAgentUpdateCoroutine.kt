/*
 * Applies the user's own agent to the map. It ignores null, adopts the first agent as selfAgent
 * and centres the camera at zoom 12, then merges the agent in and re-clusters.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelfAgentUpdateCoroutine(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    suspend operator fun invoke(agent: Agent?) {
        agent?: return
        if (fragment.selfAgent == null) {
            fragment.selfAgent = agent
            withContext(Dispatchers.Main) {
                fragment.moveCamera(MoveCameraData(position = agent.position, zoom = 12f))
            }
        }
        // Later agents are merged into the held instance rather than replacing it.
        fragment.selfAgent!!.updateAgent(agent)
        with(HomeFragment) { clusterManager.updateCluster(fragment.selfAgent!!) }
        // Both the camera move and cluster() run on Main.
        withContext(Dispatchers.Main) {
            clusterManager.cluster()
        }
    }
}
