package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.flow.collectLatest

suspend fun LandmarksObserver(fragment: HomeFragment, clusterManager: AgentClusterManagerV2) {
    fragment.viewModel.displayingLandmarks.collectLatest { locations ->
        clusterManager.removeAllSpecialPlace()
        locations.forEach { location ->
            HomeFragment.updateCluster(clusterManager, location)
        }
        // Reclustered once after all locations are added, not per location.
        clusterManager.cluster()
    }
}
