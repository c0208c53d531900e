/*
 * Groups map items greedily by distance. Each item joins the first existing cluster that accepts
 * it; otherwise it starts a new cluster at its own position, using the current maximum distance.
 * Every mutation and both clustering passes lock on the shared item set, which keeps insertion
 * order. getLimitedCluster runs the same pass with named user locations first, then trims
 * icon-only clusters once the count passes the cap.
 */
package com.drasaren.tomodoko.ui.marker.algorithm

import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.AbstractAlgorithm
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class MeterBaseClusterAlgorithm<T : ClusterItem> : AbstractAlgorithm<T>() {
    /**
     * Radius given to every new cluster. It is read at clustering time, so a change through
     * setMaxDistanceBetweenClusteredItems only affects later passes.
     */
    private var mMaxDistance = 75 // meters
    /**
     * LinkedHashSet drops duplicates and keeps insertion order, and that order decides which item
     * starts each cluster.
     */
    private val mItems: MutableCollection<T> = LinkedHashSet()

    override fun addItem(item: T) = synchronized(mItems) {
        mItems.add(item)
    }

    override fun addItems(items: Collection<T>) = synchronized(mItems) {
        mItems.addAll(items)
    }

    override fun clearItems() = synchronized(mItems) {
        mItems.clear()
    }

    override fun removeItem(item: T) = synchronized(mItems) {
        mItems.remove(item)
    }

    override fun removeItems(items: Collection<T>) = synchronized(mItems) {
        mItems.removeAll(items.toSet())
    }

    /**
     * Re-adds the item only if it was present, so updating an unknown item returns false and
     * leaves the set unchanged. Removing and then adding moves the item to the end of the
     * iteration order.
     */
    override fun updateItem(item: T) = synchronized(mItems) {
        var result = mItems.remove(item)
        if (result) {
            result = mItems.add(item)
        }
        result
    }

    fun removeAllItems() = synchronized(mItems) {
        mItems.clear()
    }

    /**
     * Removes user locations that have a non-empty following_place_id or are night places, and
     * keeps every other item type. Returns true if anything was removed.
     */
    fun removeAllSpecialPlace(): Boolean {
        synchronized(mItems) {
            return mItems.removeIf { item ->
                if (item is UserLocationsResult) {
                    !item.following_place_id.isNullOrEmpty() || item.isNightPlace
                } else {
                    false
                }
            }
        }
    }

    /**
     * The zoom is not used, so grouping depends only on distance and item order. With no items the
     * result is empty.
     */
    override fun getClusters(zoom: Float): Set<Cluster<T>> {
        val clusters: MutableSet<AdaptiveCluster<T>> = LinkedHashSet()

        synchronized(mItems) {
            for (item in mItems) {
                var found: AdaptiveCluster<T>? = null
                for (cluster in clusters) {
                    if (cluster.add(item)) {
                        found = cluster
                        break
                    }
                }
                if (found == null) {
                    // A cluster started by an Agent takes that Agent's shouldShow as its
                    // visibility flag. A cluster started by any other item is always visible.
                    val visible = if (item is Agent) item.shouldShow else true
                    val cluster = AdaptiveCluster<T>(item.position, mMaxDistance, visible)
                    cluster.add(item)
                    clusters.add(cluster)
                }
            }
        }
        return clusters
    }

    override fun getItems(): Collection<T> {
        return mItems
    }

    override fun getMaxDistanceBetweenClusteredItems(): Int {
        return mMaxDistance
    }

    override fun setMaxDistanceBetweenClusteredItems(maxDistance: Int) {
        mMaxDistance = maxDistance
    }

    fun getLimitedCluster(bounds: LatLngBounds): Set<Cluster<T>> {
        synchronized(mItems) {
            val clusters: MutableSet<AdaptiveCluster<T>> = LinkedHashSet()

            // sortedByDescending puts true first and is stable. Named user locations therefore
            // start clusters before all other items, and each group keeps its insertion order.
            for (item in mItems.sortedByDescending { it is UserLocationsResult && !it.name.isNullOrEmpty() }) {
                var found: AdaptiveCluster<T>? = null

                for (cluster in clusters) {
                    if (cluster.add(item)) {
                        found = cluster
                        break
                    }
                }
                if (found == null) {
                    val visible = if (item is Agent) item.shouldShow else true
                    val cluster = AdaptiveCluster<T>(item.position, mMaxDistance, visible)
                    cluster.add(item)
                    clusters.add(cluster)
                }
            }

            // Up to MAX_MARKER_COUNT clusters are returned unchanged.
            if (clusters.size <= MAX_MARKER_COUNT) {
                return clusters
            } else {
                // Past the cap, every cluster holding a named user location is kept, and only
                // icon-only clusters are trimmed, so the result can still exceed the cap. With 10
                // named and 60 icon-only clusters, 10 + 36 = 46 are returned.
                val markerWithName: MutableSet<AdaptiveCluster<T>> = mutableSetOf()
                val markerOnlyIconSet: MutableSet<AdaptiveCluster<T>> = mutableSetOf()
                var markerOnlyIcon: Collection<AdaptiveCluster<T>> = markerOnlyIconSet
                val markerToShow: MutableSet<AdaptiveCluster<T>> = mutableSetOf()

                clusters.forEach {
                    val c = it.items.firstOrNull { cluster -> cluster is UserLocationsResult && !cluster.name.isNullOrEmpty() }
                    if (c != null) {
                        markerWithName.add(it)
                    } else {
                        markerOnlyIconSet.add(it)
                    }
                }

                // Icon-only clusters are ranked by getPriority against the visible bounds scaled
                // by 1.5. If ranking throws, the error is recorded and the first 36 of the
                // unsorted set, in insertion order, are kept instead.
                try {
                    markerOnlyIcon = markerOnlyIcon.sortedByDescending { cluster ->
                        val zoomBound = with(LocationUtils) { (bounds).scale(1.5) }
                        cluster.getPriority(zoomBound)
                    }
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }

                markerToShow.addAll(markerWithName)
                markerToShow.addAll(markerOnlyIcon.take(MAX_MARKER_COUNT))
                return markerToShow
            }
        }
    }

    companion object {
        private const val TAG = "MeterBaseClusterAlgorithm"
        /**
         * Cap on the icon-only clusters kept by getLimitedCluster.
         */
        private const val MAX_MARKER_COUNT = 36
    }
}
