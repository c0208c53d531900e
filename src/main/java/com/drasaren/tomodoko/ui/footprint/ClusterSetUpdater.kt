/*
 * Forwards each updated set of cluster items to the map overlay view, tagged as the agent cluster
 * type.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.marker.AgentClusterManager

class ClusterSetUpdater(private val binding: FragmentFootprintBinding) : (Set<ClusterItem>) -> Unit {
    override fun invoke(clusters: Set<ClusterItem>) { binding.mapOverlayView.onClustersChanged(clusters, AgentClusterManager.ClusterType.AGENT) }
}
