/*
 * Swaps the clustering algorithm of an AgentClusterManagerV2 to match the dating state. Each call
 * builds a new algorithm instance and sets its maximum clustering distance from a config constant.
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.OSVersionRelatedConfig
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2

class ClusterAlgorithmUpdater(private val clusterManager: AgentClusterManagerV2<ClusterItem>) {
  suspend operator fun invoke(
    isDating: Boolean,
  ) {
    // Both branches replace any previously set algorithm, and because Boolean has only two values
    // this when is exhaustive without an else.
    when (isDating) {
      true -> {
        clusterManager.setAlgorithm(
          NonHierarchicalDistanceBasedAlgorithm<ClusterItem>().apply {
            setMaxDistanceBetweenClusteredItems(OSVersionRelatedConfig.DATING_AGENT_CLUSTER_DISTANCE)
          }
        )
      }

      false -> {
        clusterManager.setAlgorithm(
          MeterBaseClusterAlgorithm<ClusterItem>().apply {
            setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE)
          }
        )
      }
    }
  }
}
