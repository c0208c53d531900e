/*
 * Acts as a function object that forwards every new set of map clusters to the home screen's
 * overlay view, always tagged with the AGENT cluster type.
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.marker.AgentClusterManager

internal class ClustersChangedListener(private val binding: FragmentHomeBinding) :
    (Set<Cluster<ClusterItem>>) -> Unit {
    override fun invoke(clusters: Set<Cluster<ClusterItem>>) {
        binding.mapOverlayView.onClustersChanged(
            clusters, AgentClusterManager.ClusterType.AGENT
        )
    }
}
