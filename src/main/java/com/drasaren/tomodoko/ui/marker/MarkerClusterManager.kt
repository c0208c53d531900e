/*
 * Holds map items in a distance-based clustering algorithm and, whenever the camera stops,
 * recomputes clusters on a background coroutine, passing those inside the visible area to a
 * callback on the main thread. Adding, removing, updating and swapping the algorithm each take its
 * lock, and the clustering job holds the same lock while reading. Each new clustering run cancels
 * the previous one, so a stale result for an earlier camera position is dropped.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.AbstractAlgorithm
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.marker.AgentClusterManager.ClusterType
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkerClusterManager<T : ClusterItem>(
    private val onClusterChanged: (Set<Cluster<T>>, ClusterType) -> Unit,
    private val onAgentMarkerCluster: () -> Unit,
    private val googleMap: GoogleMap,
    val type: ClusterType
) : OnCameraIdleListener {

    var mAlgorithm: AbstractAlgorithm<T>
    private var mClusterTask: Job? = null
    /**
     * With no dispatcher, launched work runs on Dispatchers.Default; the supervisor job stops one
     * failed run from cancelling the scope.
     */
    private val externalScope = CoroutineScope(SupervisorJob())

    init {
        mAlgorithm = MeterBaseClusterAlgorithm()
        (mAlgorithm as MeterBaseClusterAlgorithm<T>).apply {
            setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE)
        }
    }

    /**
     * The lock is held only for this call, so a running clustering job never reads a half-changed
     * item set.
     */
    fun addItem(item: T): Boolean {
        mAlgorithm.lock()
        return try {
            mAlgorithm.addItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }

    fun cluster() {
        // A cancelled job cannot reach the callback, because withContext checks for cancellation
        // on entry.
        mClusterTask?.cancel()

        // Bounds and zoom are read here, before the coroutine, because GoogleMap must be read on
        // the main thread.
        val visibleBounds = googleMap.projection.visibleRegion.latLngBounds
        val zoom = googleMap.cameraPosition.zoom
        // Clusters are computed off the main thread
        mClusterTask = externalScope.launch {
            // The local copy ensures that locking and unlocking hit the same instance even if
            // setAlgorithm swaps the field meanwhile.
            val algorithm = mAlgorithm
            algorithm.lock()
            val clusters = try {
                // Keep only clusters inside the visible area
                algorithm.getClusters(zoom)
                    .filter { visibleBounds.contains(it.position) }
                    .toSet()
            } finally {
                algorithm.unlock()
            }
            withContext(Dispatchers.Main) {
                onClusterChanged(clusters, type)
            }
        }
    }

    /**
     * On every camera stop, onAgentMarkerCluster runs first, then clustering restarts for the new
     * view.
     */
    override fun onCameraIdle() {
        onAgentMarkerCluster()
        cluster()
    }

    fun removeItem(item: T): Boolean {
        mAlgorithm.lock()
        return try {
            mAlgorithm.removeItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }

    /**
     * Locks the new algorithm, then the old one, and copies every old item across. Clustering then
     * reruns, so the map reflects the new grouping.
     */
    fun setAlgorithm(algorithm: AbstractAlgorithm<T>) {
        algorithm.lock()
        try {
            val oldAlgorithm: AbstractAlgorithm<T> = mAlgorithm
            mAlgorithm = algorithm
            oldAlgorithm.lock()
            try {
                algorithm.addItems(oldAlgorithm.items)
            } finally {
                oldAlgorithm.unlock()
            }
        } finally {
            algorithm.unlock()
        }
        cluster()
    }

    /**
     * If updateItem reports false, the item is added instead, so this serves both known and new
     * items.
     */
    fun updateCluster(item: T) {
        if (!updateItem(item)) {
            addItem(item)
        }
    }

    fun updateItem(item: T): Boolean {
        mAlgorithm.lock()
        return try {
            mAlgorithm.updateItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }
}
