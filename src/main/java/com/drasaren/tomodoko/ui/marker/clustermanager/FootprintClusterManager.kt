/*
 * Holds map items in a clustering algorithm and, when the camera goes idle, recomputes clusters
 * for the current zoom on a background job. Every access to the algorithm is wrapped in its lock
 * and unlock, so edits from callers and the clustering job never overlap. onCameraIdle calls
 * onMarkerCluster first and then cluster(), which delivers the whole cluster set to
 * onClusterChanged on the main thread. Item changes appear only after the next cluster() call.
 */
package com.drasaren.tomodoko.ui.marker.clustermanager

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.AbstractAlgorithm
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FootprintClusterManager<T : ClusterItem>(
    val onClusterChanged: (clusters: Set<Cluster<T>>) -> Unit,
    private val onMarkerCluster: () -> Unit,
    private val googleMap: GoogleMap,
) : GoogleMap.OnCameraIdleListener {
    /**
     * SupervisorJob keeps one failed job from cancelling the scope for later calls.
     */
    private val externalScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    var mAlgorithm: AbstractAlgorithm<T> =
        MeterBaseClusterAlgorithm<T>().apply {
            setMaxDistanceBetweenClusteredItems(
                ToMoConfig.CLUSTER_DISTANCE
            )
        }
    private var mClusterTask: Job? = null

    fun addItem(item: T): Boolean {
        mAlgorithm.lock()
        try {
            return mAlgorithm.addItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }

    fun cluster() {
        // A newer request supersedes the older one; the cancelled job is stopped when it reaches
        // withContext.
        mClusterTask?.cancel()

        // Only zoom is captured, on the caller's thread; unlike AgentClusterManagerV2, clusters
        // outside the visible region are not filtered out.
        val zoom = googleMap.cameraPosition.zoom

        mClusterTask = externalScope.launch(Dispatchers.IO) {
            // The local copy keeps lock, query and unlock on one instance even if setAlgorithm
            // replaces mAlgorithm meanwhile.
            val algorithm = mAlgorithm
            algorithm.lock()
            val clusters = try {
                algorithm.getClusters(zoom)
            } finally {
                algorithm.unlock()
            }
            withContext(Dispatchers.Main) {
                onClusterChanged(clusters.toSet())
            }
        }
    }

    override fun onCameraIdle() {
        onMarkerCluster()
        cluster()
    }

    /**
     * Removes an item from the clustering algorithm. [cluster] must be
     * called for the removal to be reflected.
     * @param item item to remove
     *
     * @return true if the item was removed from the cluster manager
     */
    fun removeItem(item: T): Boolean {
        mAlgorithm.lock()
        try {
            return mAlgorithm.removeItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }

    /**
     * Sets the clustering algorithm.
     * @param algorithm The new clustering algorithm the manager should use.
     */
    fun setAlgorithm(algorithm: AbstractAlgorithm<T>) {
        // The new algorithm stays locked while the old one's items are copied in under the old
        // lock; cluster() afterwards redraws using the new algorithm.
        algorithm.lock()
        try {
            val oldAlgorithm = mAlgorithm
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

    fun updateItem(item: T): Boolean {
        mAlgorithm.lock()
        try {
            return mAlgorithm.updateItem(item)
        } finally {
            mAlgorithm.unlock()
        }
    }
}
