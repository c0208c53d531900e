/*
 * Reconciles the footprint markers on the map with a new set of clusters and blocks until the main
 * thread has applied the changes. run builds the set of geohashes to add and the set to remove,
 * then hands both to a fresh MarkerUpdateHandler under its lock. It then waits on that handler's
 * condition until its queues are empty, and runs the callback in payload on the calling thread.
 */
package com.drasaren.tomodoko.ui.marker

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import kotlin.concurrent.withLock

/**
 * Renders footprint clusters: owner is the layout, input the clusters, payload the callback and
 * extra the bounds.
 */
class ClusterUpdateTask : Runnable {

    /**
     * Selects the branch in run; the only constructor sets it to 0.
     */
    private val kind: Int
    private val owner: Any
    private val input: Any
    /**
     * Both are set by the caller before run; when extra is null, no cluster passes the bounds
     * check, so every existing footprint ends up in oldGeos.
     */
    var payload: Any? = null
    var extra: Any? = null

    constructor(layout: FootprintMapOverlayLayout, clusters: Set<Cluster<FootprintClusterItem>>) {
        this.kind = 0
        this.owner = layout
        this.input = clusters
    }

    override fun run() {
        when (kind) {
            // Renders the footprints of the given clusters inside the bounds in extra,
            // waits until the marker handler has drained, then runs the callback in payload.
            0 -> {
                Log.d("FootprintMapOverLayout", "RENDER TASK: RUN")
                val self = owner as FootprintMapOverlayLayout
                self.apply {
                    // Each run installs a new handler, so its add and remove queues start empty.
                    markerModifier = MarkerUpdateHandler(this)
                    // Starts as every geohash on the map and loses each one still shown in bounds;
                    // the rest get removed. Example: markers {a, b} and in-bounds clusters a and c
                    // give toCreate {c} and oldGeos {b}.
                    val oldGeos = footprintMarkers.keys.toMutableSet()
                    val toCreate = mutableSetOf<Pair<String, LatLng>>()
                    for (cluster in (input as Set<Cluster<FootprintClusterItem>>)) {
                        // A cluster is represented by its item with the smallest geohash.
                        val latestItem = cluster.items.minByOrNull { it.geoHash }
                        // The labelled do/while(false) lets each break skip to the next cluster.
                        pick@ do {
                            if (latestItem == null) break
                            val geoHash = latestItem.geoHash ?: break

                            if (cluster.position == null || (extra as LatLngBounds?)?.contains(cluster.position) != true) break

                            oldGeos.remove(geoHash)
                            // A footprint already on the map is kept without being queued again.
                            if (footprintMarkers.containsKey(geoHash)) break
                            toCreate += Pair(geoHash, cluster.position)
                        } while (false)
                    }

                    toCreate.forEach { item ->
                        markerModifier?.let {
                            Log.d("FootprintMapOverLayout", "ADD_FOOTPRINT_ON_MAP")
                            with(it.lock) {
                                withLock {
                                    // The message goes out before the add, but both happen under
                                    // the lock that handleMessage also takes, so the main thread
                                    // cannot handle the message until the add has finished.
                                    it.sendEmptyMessage(0)
                                    it.addQueue.add(Pair(item.first, item.second))
                                }
                            }
                        }
                    }

                    if (oldGeos.isNotEmpty()) {
                        markerModifier?.let {
                            Log.d("FootprintMapOverLayout", "REMOVE_FOOTPRINT_ON_MAP")
                            with(it.lock) {
                                withLock {
                                    // All stale geohashes are queued together as a single removal
                                    // entry.
                                    it.removeQueue.add(oldGeos)
                                }
                            }
                        }
                    }

                    markerModifier?.let {
                        // The second check under the lock ensures this thread only waits if work
                        // remains; handleMessage calls signalAll under the same lock once both
                        // queues are empty.
                        while (it.hasPendingTasks()) {
                            it.sendEmptyMessage(0)
                            with(it.lock) {
                                withLock {
                                    if (it.hasPendingTasks()) {
                                        it.queueCondition.await()
                                    }
                                }
                            }
                        }
                    }
                    (payload as Runnable?)?.run()
                }
            }
        }
    }
}
