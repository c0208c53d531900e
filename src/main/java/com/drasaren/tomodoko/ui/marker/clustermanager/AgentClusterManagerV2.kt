/*
 * Holds map items in a clustering algorithm and, when the camera stops moving, recomputes clusters
 * for the current zoom and passes on only those whose position lies inside the visible region.
 * Every read or write of the algorithm sits between its lock and unlock, so edits from callers and
 * the background clustering job never touch it at once. onCameraIdle runs the onMarkerCluster
 * callback, then cluster(), which computes on Dispatchers.IO and delivers the result to
 * onClusterChanged on Dispatchers.Main. Item edits show up only after the next cluster() call.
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

class AgentClusterManagerV2<T : ClusterItem>(
    val onClusterChanged: (clusters: Set<Cluster<T>>) -> Unit,
    private val onMarkerCluster: () -> Unit,
    private val googleMap: GoogleMap
) : GoogleMap.OnCameraIdleListener {
    /**
     * SupervisorJob keeps one failed clustering job from cancelling the scope, so later cluster()
     * calls can still launch.
     */
    private val externalScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    var mAlgorithm: AbstractAlgorithm<T> =
        MeterBaseClusterAlgorithm<T>().apply { setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE) }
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
        // Only the newest request should deliver: a cancelled job is stopped when it reaches
        // withContext, which checks for cancellation.
        mClusterTask?.cancel()

        // Bounds and zoom are captured on the calling thread, because GoogleMap's projection and
        // camera must be read on the main thread, not inside the IO job.
        val bounds = googleMap.projection.visibleRegion.latLngBounds
        val zoom = googleMap.cameraPosition.zoom

        mClusterTask = externalScope.launch(Dispatchers.IO) {
            // The local copy makes sure the same instance is locked, queried and unlocked even if
            // setAlgorithm swaps mAlgorithm meanwhile.
            val algorithm = mAlgorithm
            algorithm.lock()
            val clusters = try {
                algorithm.getClusters(zoom)
            } finally {
                algorithm.unlock()
            }
            // Keep only the clusters inside the visible region
            val visibleClusters = clusters.filter { bounds.contains(it.position) }.toSet()
            withContext(Dispatchers.Main) {
                onClusterChanged(visibleClusters)
            }
        }
    }

    override fun onCameraIdle() {
        onMarkerCluster()

        cluster()
    }

    fun removeAllItems() {
        val algo = mAlgorithm
        // Only MeterBaseClusterAlgorithm offers removeAllItems, so with any other algorithm this
        // call does nothing.
        if (algo is MeterBaseClusterAlgorithm<*>) {
            algo.lock()
            try {
                algo.removeAllItems()
            } finally {
                algo.unlock()
            }
        }
    }

    fun removeAllSpecialPlace(): Boolean {
        val algo = mAlgorithm
        // With any other algorithm type this returns false without changing anything.
        if (algo is MeterBaseClusterAlgorithm<*>) {
            algo.lock()
            try {
                return algo.removeAllSpecialPlace()
            } finally {
                algo.unlock()
            }
        }
        return false
    }

    /**
     * Removes an item from the clustering algorithm. [cluster] must be called for the removal to be reflected.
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

    fun removeItems(items: Collection<T>?): Boolean {
        mAlgorithm.lock()
        try {
            return mAlgorithm.removeItems(items)
        } finally {
            mAlgorithm.unlock()
        }
    }

    /**
     * Sets the clustering algorithm.
     * @param algorithm The new clustering algorithm the manager should use.
     */
    fun setAlgorithm(algorithm: AbstractAlgorithm<T>) {
        // The new algorithm is locked first and the old one is locked while its items are copied,
        // so neither changes during the hand-over; cluster() then redraws with the new algorithm.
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
