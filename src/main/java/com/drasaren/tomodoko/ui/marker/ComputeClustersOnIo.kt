/*
 * Recomputes the marker clusters for one camera state off the main thread, then hands them to the
 * cluster manager on the main thread. Agent-type managers get clusters limited to the visible
 * bounds, and every other type gets clusters by zoom level.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ComputeClustersOnIo<T : ClusterItem>(
    private val clusterManager: MarkerClusterManager<T>,
    val bounds: LatLngBounds,
    private val zoom: Float
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {

            // The algorithm stays locked only while the clusters are read, so the main-thread
            // callback runs after the lock is released.
            clusterManager.mAlgorithm.lock()
            val newClusters = if (clusterManager.type == AgentClusterManager.ClusterType.AGENT) {
                (clusterManager.mAlgorithm as MeterBaseClusterAlgorithm<T>).getLimitedCluster(
                    bounds
                )
            } else {
                (clusterManager.mAlgorithm).getClusters(zoom)
            }
            clusterManager.mAlgorithm.unlock()

            withContext(Dispatchers.Main) {
                clusterManager.onClusterChanged(newClusters, clusterManager.type)
            }
        }
    }
}
