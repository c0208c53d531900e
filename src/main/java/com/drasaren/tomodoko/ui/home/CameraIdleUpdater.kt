/*
 * Refreshes the home map once the camera settles. It sets 3D buildings from the memory check,
 * re-clusters markers and passes the camera position to the view model. It restarts update
 * requests only while no agent is focused.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.Utils

class CameraIdleUpdater(
    private val map: GoogleMap,
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    /**
     * Update UIs and states.
     */
    fun update() {
        map.isBuildingsEnabled = Utils.checkMemoryStatus()
        clusterManager.onCameraIdle()
        fragment.viewModel.onCameraIdle(binding.root.context, map.cameraPosition)

        if (fragment.viewModel.focusedAgent.value == null) {
            fragment.startRequestUpdate()
        }

        // Below zoom 16.5 the cluster sheet is hidden unless the dating map is on, so zoom 15 on
        // the normal map hides it.
        if (map.cameraPosition.zoom < 16.5f && !fragment.viewModel.isDatingMap.value) {
            binding.bottomSheetCluster.hide()
        }
    }
}
