/*
 * Turns a new set of clusters into queued marker changes on a fresh MarkerModifier, then calls
 * drainQueue on it. For agents it compares the new clusters with the layout's lastClusters and
 * lastZoomLevel. Items of old clusters that were on screen and drawn as clusters remember that
 * cluster's position as the start point for moves, and titles seen before but not found again
 * become removals. For the two mark types it diffs item ids against the layout's current mark
 * maps. Every queue is touched under the modifier's lock, and callback runs last so the handler
 * can start its next task.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout.Companion.isOnScreen
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout.Companion.shouldRenderAsCluster

/**
 * A Runnable executed on mExecutor that computes cluster diffs off the main thread and
 * enqueues the resulting marker updates on the layout's MarkerModifier.
 *
 * When the work is done it runs [callback], which tells the ClusterUpdateHandler that the
 * next task may start.
 */
class ClusterUpdateTask2(
    private val overlayLayout: MapOverlayLayout,
    val clusters: Set<Cluster<ClusterItem>>,
    val type: AgentClusterManager.ClusterType,
) : Runnable {
    /**
     * Null until the handler sets it from the map; every on-screen test of this run uses it.
     */
    var bounds: LatLngBounds? = null
    var callback: Runnable? = null   // set by ClusterUpdateHandler before execution

    override fun run() {
        // Replaces the layout's modifier, so this run queues its changes on a new instance.
        overlayLayout.markerModifier = MarkerModifier(overlayLayout)

        when (type) {
            AgentClusterManager.ClusterType.AGENT -> {
                val currentLocations = clusters
                val futureAgentUidLocations = hashMapOf<String, LatLng>()
                val allFutureAgentUid = mutableSetOf<String>()
                // Maps each title to its old cluster position, but only for old clusters that were
                // on screen and drawn as a cluster at the previous zoom. Every old title also goes
                // into allFutureAgentUid as a removal candidate.
                overlayLayout.lastClusters?.forEach { oldCluster: Cluster<ClusterItem> ->
                    if (bounds.isOnScreen(oldCluster.position)
                        && oldCluster.shouldRenderAsCluster(overlayLayout.lastZoomLevel)
                    ) {
                        oldCluster.items.forEach { oldItem ->
                            (oldItem.title)?.let {
                                futureAgentUidLocations[it] = oldCluster.position
                            }
                        }
                    }
                    oldCluster.items.forEach { oldItem ->
                        (oldItem.title)?.let {
                            allFutureAgentUid.add(it)
                        }
                    }
                }

                currentLocations.forEach { cluster ->
                    val clusterItems = cluster.items

                    // Only clusters on screen (or any cluster while an agent is focused) are updated.
                    // Those are then drawn either as a cluster or as single markers.

                    val agentItems = cluster.items.filterIsInstance<Agent>()
                    if (bounds.isOnScreen(cluster.position) || overlayLayout.focusAgentUid != null) {
                        if (cluster.shouldRenderAsCluster(overlayLayout.zoomLevel)) {
                            // Every item of a clustered group leaves the removal set. Agents that
                            // have a marker animate into the cluster position, and landmarks are
                            // queued with a flag saying whether the cluster also holds agents.
                            clusterItems.forEach { newItem ->
                                allFutureAgentUid.remove(newItem.title)
                                if (newItem is Agent) {
                                    overlayLayout.getAgentMarker(newItem.uid)?.let { agentMarker ->
                                        overlayLayout.markerModifier?.animateAgentIntoCluster(agentMarker, cluster.position)
                                    }
                                } else if (newItem is UserLocationsResult) {
                                    overlayLayout.markerModifier?.enqueueSpecialLandmark(newItem, agentItems.isNotEmpty())
                                }
                                // A smaller cluster that held this item is merged into this one
                                val agentCluster = overlayLayout.getAgentCluster(newItem.title ?: "")
                                // Merges only into a strictly larger cluster: an item whose view
                                // is a 2-item cluster now inside a 5-item cluster triggers the
                                // merge, while an equal size does not.
                                if (agentCluster != null && agentCluster.cluster != cluster
                                    && cluster.size > agentCluster.cluster.size
                                ) {
                                    overlayLayout.markerModifier?.mergeClusterInto(agentCluster, cluster.position)
                                }
                            }

                            // Move the cluster view from the position of the old cluster that held one of its items
                            val oldCluster = cluster.items.firstOrNull {
                                // The first item remembered from an old drawn cluster picks the
                                // start point; if no item matches, oldCluster is null.
                                futureAgentUidLocations.containsKey(it.title)
                            }?.let { itI ->
                                futureAgentUidLocations[itI.title]
                            }

                            overlayLayout.markerModifier?.apply {
                                lock.lock()
                                sendEmptyMessage(0)
                                val clusterView = overlayLayout.getAgentCluster(cluster)
                                // Without a start point the cluster is updated in place. With one,
                                // it is added there when no view exists yet; otherwise its view is
                                // updated and moved from the old position to the new one.
                                if (oldCluster == null) {
                                    agentClusterUpdates.add(Pair(cluster, null))
                                } else if (clusterView == null) {
                                    agentClusterAdds.add(Pair(cluster, oldCluster))
                                } else {
                                    agentClusterUpdates.add(Pair(cluster, oldCluster))
                                    moveMarker(clusterView, oldCluster, cluster.position)
                                }
                                lock.unlock()
                            }
                            // Skips marker handling for this cluster, acting as continue for the
                            // outer loop.
                            return@forEach
                        }

                        overlayLayout.markerModifier?.apply {
                            lock.lock()
                            // A group drawn as single markers must not keep a cluster view.
                            agentClusterRemovals.add(cluster)
                            lock.unlock()
                        }

                        // A named location is any UserLocationsResult whose name is not null or
                        // empty. With one agent beside it, the agent's updates carry the cluster;
                        // with two agents they carry null.
                        val matchUserLocation: Any? = clusterItems.firstOrNull { newItem ->
                            newItem is UserLocationsResult && newItem.name.isNullOrEmpty().not()
                        }
                        // The cluster is passed along with its agent only for a single agent next to a named location.
                        val needShowLocation = matchUserLocation != null && clusterItems.filterIsInstance<Agent>().size == 1

                        clusterItems.forEach { newItem ->
                            allFutureAgentUid.remove(newItem.title)
                            if (newItem is Agent) {
                                // Handle agent as marker
                                val agentMarker = overlayLayout.getAgentMarker(newItem.uid)
                                val agentLastPosition = agentMarker?.coordinateOnMap
                                // An agent is also handled when only its current marker is on
                                // screen, so markers leaving the visible area still get an update.
                                if (bounds.isOnScreen(newItem.position) || bounds.isOnScreen(agentLastPosition)) {
                                    // The map is keyed by item titles but looked up with the uid's
                                    // string form, so a start point is found only when an agent's
                                    // title equals that text.
                                    val agentUidToPosition = if(futureAgentUidLocations.containsKey(newItem.uid.toString())){
                                        futureAgentUidLocations[newItem.uid.toString()] as LatLng
                                    }else null

                                    val potentialStationCluster = if(needShowLocation){
                                        cluster
                                    }else {
                                        null
                                    }

                                    overlayLayout.markerModifier?.apply {
                                        lock.lock()
                                        sendEmptyMessage(0)
                                        val targetMarker = overlayLayout.getAgentMarker(newItem.uid)
                                        // No start point queues a plain update. With one, a
                                        // missing marker is added at the old cluster position, and
                                        // an existing one is updated and moved from there to the
                                        // agent's position.
                                        when (agentUidToPosition){
                                            null -> {
                                                agentMarkerUpdates.add(Triple(newItem, null, potentialStationCluster))
                                            }else -> {
                                                if(targetMarker == null){
                                                    // agent marker does not exist yet.
                                                    agentMarkerAdds.add(Triple(newItem, agentUidToPosition, potentialStationCluster))
                                                }else {
                                                    agentMarkerUpdates.add(Triple(newItem, agentUidToPosition, potentialStationCluster))
                                                    moveMarker(targetMarker, agentUidToPosition, newItem.position)
                                                }
                                            }
                                        }
                                        lock.unlock()
                                    }
                                }
                            } else if (newItem is UserLocationsResult) {
                                // Landmarks are queued when either their new position or their
                                // current marker position is on screen.
                                val station = overlayLayout.getSpecialLandmark(newItem.specialPlaceId)
                                val stationLocation = station?.coordinateOnMap
                                if (bounds.isOnScreen(newItem.position) || bounds.isOnScreen(stationLocation)) {
                                    overlayLayout.markerModifier?.enqueueSpecialLandmark(newItem, agentItems.isNotEmpty())
                                }
                            }
                        }
                    }
                }

                // Titles left over were in the previous clusters but not in any handled cluster
                // this run, including items of clusters now off screen, so their markers are
                // removed.
                if (allFutureAgentUid.isNotEmpty()) {
                    overlayLayout.markerModifier?.apply {
                        lock.lock()
                        agentMarkerRemovals.add(allFutureAgentUid)
                        lock.unlock()
                    }
                }

                // Saved for the next run, which reads them to find start points and removal
                // candidates.
                overlayLayout.lastClusters = currentLocations
                overlayLayout.lastZoomLevel = overlayLayout.zoomLevel

                overlayLayout.markerModifier?.drainQueue()

                // Lets the handler start the next queued task.
                callback?.run()
            }
            AgentClusterManager.ClusterType.UNCHECK_MARK ->{
                val newClusters = if (clusters is Set<*>) clusters else null
                // Starts with every id currently shown and crosses off the ids seen in the new
                // clusters, so keys {a, b, c} with new items a and b leave c for removal.
                val allFutureUncheckMarkers = overlayLayout.uncheckMarkers.keys.toMutableSet()
                if (newClusters != null) {
                    newClusters.forEach { cluster ->
                        cluster.items.forEach { newItem ->
                            newItem as UserLocationsResult
                            if (bounds.isOnScreen(newItem.position)) {
                                overlayLayout.markerModifier?.apply {
                                    lock.lock()
                                    sendEmptyMessage(0)
                                    uncheckedMarkerUpdates.add(newItem)
                                    lock.unlock()
                                }
                            }

                            // Ids are crossed off even for items off screen, so those markers are
                            // neither updated nor removed.
                            allFutureUncheckMarkers.remove(newItem.id)
                        }
                    }
                }

                // The remaining ids were shown before but are absent from the new clusters.
                if (allFutureUncheckMarkers.isNotEmpty()) {
                    overlayLayout.markerModifier?.apply {
                        lock.lock()
                        uncheckedMarkerRemovals.add(allFutureUncheckMarkers)
                        lock.unlock()
                    }
                }

                overlayLayout.markerModifier?.drainQueue()

                callback?.run()
            }
            AgentClusterManager.ClusterType.CHECKED_MARK -> {
                val newClusters = if (clusters is Set<*>) clusters else null
                // Same diff as for the unchecked marks, run against checkedMarkers and the checked
                // queues.
                val allFutureCheckMarkers = overlayLayout.checkedMarkers.keys.toMutableSet()
                if (newClusters != null) {
                    newClusters.forEach { cluster ->
                        cluster.items.forEach { newItem ->
                            newItem as UserLocationsResult
                            if (bounds.isOnScreen(newItem.position)) {
                                overlayLayout.markerModifier?.apply {
                                    lock.lock()
                                    sendEmptyMessage(0)
                                    checkedMarkerUpdates.add(newItem)
                                    lock.unlock()
                                }
                            }

                            // Off-screen items still count as present, so their checked markers
                            // stay as they are.
                            allFutureCheckMarkers.remove(newItem.id)
                        }
                    }
                }

                if (allFutureCheckMarkers.isNotEmpty()) {
                    overlayLayout.markerModifier?.apply {
                        lock.lock()
                        checkedMarkerRemovals.add(allFutureCheckMarkers)
                        lock.unlock()
                    }
                }

                overlayLayout.markerModifier?.drainQueue()

                callback?.run()
            }
        }
    }
}
