/*
 * Reads clusters for a zoom level from the footprint manager's algorithm while it is locked. It
 * then passes them to onClusterChanged on the main dispatcher.
 */
package app.cluster

import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class RefreshFootprintClustersJob(
    private val clusterManager: FootprintClusterManager,
    private val zoom: Float,
) {
    suspend fun run() {
        clusterManager.mAlgorithm.lock()
        val clusters = clusterManager.mAlgorithm.getClusters(zoom)
        clusterManager.mAlgorithm.unlock()

        withContext(Dispatchers.Main) {
            clusterManager.onClusterChanged(clusters)
        }
    }
}
