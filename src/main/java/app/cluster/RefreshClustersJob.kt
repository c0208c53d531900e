/*
 * Computes clusters for a cluster manager and hands them to it on the main dispatcher. The
 * algorithm is locked only while clusters are read, so building them stays off the main thread.
 */
package app.cluster

import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class RefreshClustersJob(
    private val clusterManager: AgentClusterManagerV2,
    private val bounds: LatLngBounds,
    private val zoom: Float,
) {
    suspend fun run() {
        val algorithm = clusterManager.mAlgorithm
        algorithm.lock()
        val clusters = algorithm.let {
            // Meter-based algorithms are limited to the visible bounds, and the zoom is ignored;
            // any other algorithm clusters by zoom.
            if (it is MeterBaseClusterAlgorithm) {
                it.getLimitedCluster(bounds)
            } else {
                it.getClusters(zoom)
            }
        }
        algorithm.unlock()

        withContext(Dispatchers.Main) {
            clusterManager.onClusterChanged(clusters)
        }
    }
}
