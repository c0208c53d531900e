/*
 * Collects the view model's isDatingMap flow and, for each value, builds a new DatingMapBinder
 * around the map, binding and cluster manager, then binds that value.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.flow.collectLatest

internal class DatingMapCollector(
    private val map: GoogleMap, private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment, private val clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    suspend operator fun invoke() {
        // With collectLatest, a newer value cancels the block still running for the previous one,
        // and this call suspends for as long as the flow keeps emitting.
        fragment.viewModel.isDatingMap.collectLatest { DatingMapBinder(binding, fragment, map, clusterManager).bind(it) }
    }
}
