package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelfAgentUpdateCoroutine(
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2
) {
    suspend operator fun invoke(agent: Agent?) {
        agent?: return
        // The first non-null agent becomes the self agent and moves the camera to it at the first
        // zoom, on the main thread.
        if (fragment.selfAgent == null) {
            fragment.selfAgent = agent
            withContext(Dispatchers.Main) {
                fragment.binding.mapView.updateCameraWithAnimation(
                    CameraPosition(
                        agent.marker.getPoint(), mFirstZoom
                    )
                )
            }
        }
        fragment.selfAgent!!.updateAgent(agent)
        HomeFragment.updateCluster(clusterManager, fragment.selfAgent!!)
        withContext(Dispatchers.Main) {
            // Re-clustering runs on the main thread.
            clusterManager.cluster()
        }
    }
}
