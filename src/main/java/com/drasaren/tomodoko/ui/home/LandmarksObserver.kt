/*
 * Mirrors each displayed-landmarks list onto the cluster manager, replacing all special places
 * with that list's locations.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.flow.collectLatest

suspend fun LandmarksObserver(fragment: HomeFragment, clusterManager: AgentClusterManagerV2<ClusterItem>) {
    fragment.viewModel.displayingLandmarks.collectLatest { locations ->
        clusterManager.removeAllSpecialPlace()
        locations.forEach { location ->
            with(HomeFragment) { clusterManager.updateCluster(location) }
        }
        // Runs once per list, after every location has been added.
        clusterManager.cluster()
    }
}
