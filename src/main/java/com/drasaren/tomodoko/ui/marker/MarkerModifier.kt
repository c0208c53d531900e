/*
 * Main-thread handler that applies queued map changes for agent markers, agent clusters, special
 * landmarks and checked or unchecked markers. Other threads add entries to the queues under lock
 * and send message 0. handleMessage then applies up to ten entries per message, still under the
 * lock, following a fixed priority. When nothing is pending it signals queueCondition, and
 * otherwise it posts another message 10 ms later. While work remains it is also registered as an
 * idle handler, so each idle moment of the main loop triggers another pass. drainQueue lets a
 * background thread block until everything, including animations still running, has finished.
 */
package com.drasaren.tomodoko.ui.marker

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MarkerModifier(private val layout: MapOverlayLayout) : Handler(
    Looper.getMainLooper()
), MessageQueue.IdleHandler {
    /**
     * Tracks whether this handler is registered with the queue, so that it is added at most once
     * per busy period.
     */
    private var idleRegistered = false
    /**
     * Guards every queue below; producers, handleMessage and the wait in drainQueue all use this
     * lock.
     */
    val lock = ReentrantLock()
    /**
     * Signalled when handleMessage finds no pending work left.
     */
    val queueCondition = lock.newCondition()
    val agentClusterUpdates = LinkedList<Pair<Cluster<ClusterItem>, LatLng?>>()
    val agentClusterRemovals = LinkedList<Cluster<ClusterItem>>()
    val agentMarkerRemovals = LinkedList<Set<String>>()
    val agentMarkerUpdates = LinkedList<Triple<Agent, LatLng?, Cluster<ClusterItem>?>>()
    val agentMarkerAdds = LinkedList<Triple<Agent, LatLng, Cluster<ClusterItem>?>>()
    val agentClusterAdds = LinkedList<Pair<Cluster<ClusterItem>, LatLng>>()
    val animationTasks = LinkedList<AnimationTask>()
    /**
     * Holds the hashCode of each view whose animation has been scheduled but whose end callback
     * has not yet run.
     */
    val animatingViewHashes = HashSet<Int>()
    /**
     * Holds an entry while a create call runs, and any entry counts as pending work.
     */
    val inProgressAdds = LinkedList<Boolean>()
    val uncheckedMarkerUpdates = LinkedList<UserLocationsResult>()
    val uncheckedMarkerRemovals = LinkedList<Set<String>>()
    val checkedMarkerUpdates = LinkedList<UserLocationsResult>()
    val checkedMarkerRemovals = LinkedList<Set<String>>()
    val specialLandmarkUpdates = LinkedList<Pair<UserLocationsResult, Boolean>>()

    /**
     * By default the view is placed at end, and an agent marker also refreshes its info. The
     * wrapper always clears the hash after onEnd, whichever callback is passed.
     */
    private fun scheduleAnimation(view: MarkerView, start: LatLng, end: LatLng, onEnd: () -> Unit = {
        view.onNewPosition(end)
        if (view is AgentMarkerView) view.setInfoVisibility()
    }) {
        // The hash is recorded at scheduling time, so the view stays pending even after its task
        // has left animationTasks and until its end callback runs.
        animatingViewHashes.add(view.hashCode())
        animationTasks.add(AnimationTask(view, start, end) {
            onEnd()
            animatingViewHashes.remove(view.hashCode())
        })
    }

    fun moveMarker(view: MarkerView, start: LatLng, end: LatLng) = scheduleAnimation(view, start, end)

    // The agent's own marker slides into the cluster, then leaves the map.
    fun animateAgentIntoCluster(marker: AgentMarkerView, end: LatLng) =
        scheduleAnimation(marker, marker.coordinateOnMap, end) { layout.removeAgentMarker(marker.agent) }

    // A smaller cluster slides into the larger one that absorbs it, then leaves the map.
    fun mergeClusterInto(clusterView: AgentClusterView, end: LatLng) =
        scheduleAnimation(clusterView, clusterView.coordinateOnMap, end) { layout.removeFromMap(clusterView) }

    fun enqueueSpecialLandmark(mark: UserLocationsResult, isChecked: Boolean) {
        with(lock) {
            withLock {
                // Sending before adding is fine, because handleMessage cannot take the lock until
                // this block releases it.
                sendEmptyMessage(0)
                specialLandmarkUpdates.add(Pair(mark, isChecked))
            }
        }
    }

    /**
     * Returns true if any queue, running animation or in-progress create remains. The lock is
     * reentrant, so handleMessage and drainQueue can call this while they already hold it.
     */
    fun hasPendingWork(): Boolean {
        lock.withLock {
            if (agentClusterUpdates.isEmpty() && animationTasks.isEmpty() && agentMarkerUpdates.isEmpty() && agentMarkerAdds.isEmpty() && agentClusterAdds.isEmpty() && agentClusterRemovals.isEmpty() && animatingViewHashes.isEmpty() && inProgressAdds.isEmpty() && agentMarkerRemovals.isEmpty() && checkedMarkerUpdates.isEmpty() && uncheckedMarkerUpdates.isEmpty() && uncheckedMarkerRemovals.isEmpty() && checkedMarkerRemovals.isEmpty() && specialLandmarkUpdates.isEmpty()) {
                return false
            }
        }
        return true
    }

    // Handles one queued update; the queues are served in this order of priority.
    fun processOneTask() {
        // Only the first non-empty branch runs, so each call handles at most one entry. For
        // example, a queued cluster update is handled before an agent marker add, even if the add
        // was queued first.
        var agentMarker: AgentMarkerView?
        when {
            agentClusterUpdates.isNotEmpty() -> {
                val popped =
                    agentClusterUpdates.poll() as Pair<Cluster<ClusterItem>, LatLng?>?
                popped?.let { pair ->
                    agentMarker = layout.agentMarkers[SharedPrefUtils.UID] as AgentMarkerView?
                    agentMarker?.setHorizontalAccuracyCircle(false)
                    layout.createOrUpdateAgentCluster(pair.first, pair.second)
                }
            }

            agentMarkerRemovals.isNotEmpty() -> {
                layout.removeAgentMarker(agentMarkerRemovals.poll())
            }

            agentMarkerUpdates.isNotEmpty() -> {
                val popped =
                    agentMarkerUpdates.poll() as Triple<Agent, LatLng?, Cluster<ClusterItem>?>?
                popped?.let {
                    layout.createOrUpdateAgentMarker(it.first, it.second, it.third)
                }
            }

            specialLandmarkUpdates.isNotEmpty() -> {
                val popped = specialLandmarkUpdates.poll() as Pair<UserLocationsResult, Boolean>?
                popped?.let { pair ->
                    layout.createOrUpdateSpecialLandmark(pair.first, pair.second)
                }
            }

            agentMarkerAdds.isNotEmpty() -> {
                val popped = agentMarkerAdds.poll() as Triple<Agent, LatLng, Cluster<ClusterItem>?>?
                popped?.let { triple ->
                    inProgressAdds.add(true)
                    val createdMarker =
                        layout.createAgentMarker(triple.first, triple.second, triple.third)
                    if (createdMarker != null) {
                        // The new marker is animated from the queued start point to the agent's
                        // current position; if creation returns null, nothing is animated.
                        scheduleAnimation(createdMarker, triple.second, triple.first.position)
                    }
                    inProgressAdds.poll()
                }
            }

            agentClusterAdds.isNotEmpty() -> {
                val cluster = agentClusterAdds.poll() as Pair<Cluster<ClusterItem>, LatLng>?
                cluster?.let { pair ->
                    inProgressAdds.add(true)
                    val createdAgentCluster = layout.createAgentCluster(pair.first, pair.second)
                    if (createdAgentCluster != null) {
                        scheduleAnimation(createdAgentCluster, pair.second, pair.first.position)
                    }
                    inProgressAdds.poll()
                }
            }

            animationTasks.isNotEmpty() -> {
                // The view's hash stays in animatingViewHashes until its end callback runs,
                // whenever that happens.
                animationTasks.poll()?.perform()
            }

            agentClusterRemovals.isNotEmpty() -> {
                layout.removeAgentCluster(agentClusterRemovals.poll())
            }

            uncheckedMarkerUpdates.isNotEmpty() -> {
                layout.createOrUpdateUncheckMarker(uncheckedMarkerUpdates.poll())
            }

            checkedMarkerUpdates.isNotEmpty() -> {
                layout.createOrUpdateCheckedMarker(checkedMarkerUpdates.poll())
            }

            uncheckedMarkerRemovals.isNotEmpty() -> {
                layout.removeUncheckMarker(uncheckedMarkerRemovals.poll())
            }

            checkedMarkerRemovals.isNotEmpty() -> {
                layout.removeCheckedMarker(checkedMarkerRemovals.poll())
            }
        }
    }

    // Blocks the calling thread until the main thread has handled all queued work.
    fun drainQueue() {
        while (hasPendingWork()) {
            sendEmptyMessage(0)
            with(lock) {
                withLock {
                    try {
                        // Checking again under the lock means a signal sent before this wait
                        // cannot be missed.
                        if (hasPendingWork()) {
                            queueCondition.await()
                        }
                    } catch (e: InterruptedException) {
                        Log.d("MapOverlayLayout", "shutDown: ${e.message}")
                        // Restores the interrupt flag and returns without waiting for the queues
                        // to empty.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
        }
    }

    override fun handleMessage(msg: Message) {
        if (!idleRegistered) {
            Looper.myQueue().addIdleHandler(this)
            idleRegistered = true
        }
        // A single pass serves every queue, so any other queued pokes are dropped.
        removeMessages(0)
        with(lock) {
            withLock {
                // Ten entries per message limits how long the main thread is held. Because
                // withLock is inline and releases the lock in a finally block, the return on
                // stopAllTask still releases it. That return also leaves the idle handler
                // registered and posts no follow-up message.
                repeat(10) {
                    if (layout.stopAllTask) return
                    processOneTask()
                }
                // With everything drained, it stops the idle pokes and wakes any thread waiting in
                // drainQueue.
                if (!hasPendingWork()) {
                    idleRegistered = false
                    Looper.myQueue().removeIdleHandler(this@MarkerModifier)
                    queueCondition.signalAll()
                } else {
                    sendEmptyMessageDelayed(0, 10)
                }
            }
        }
    }

    override fun queueIdle(): Boolean {
        // Returning true keeps this registered, so every idle moment posts another pass until
        // handleMessage unregisters it.
        sendEmptyMessage(0)
        return true
    }
}
