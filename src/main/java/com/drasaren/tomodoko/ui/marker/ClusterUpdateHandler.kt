/*
 * Serializes cluster refreshes on the main thread. submitClusters may be called from any thread
 * and only replaces the single pending task, so bursts collapse to the latest set. handleMessage
 * starts a task on the layout's executor when none is running. The task's callback posts
 * WHAT_FINISHED, which clears the flag and starts whatever arrived in the meantime.
 */
package com.drasaren.tomodoko.ui.marker

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.utility.LocationUtils

/**
 * Runs at most one ClusterUpdateTask2 at a time; only the latest submitted task is kept while one is running.
 */
class ClusterUpdateHandler(private val layout: MapOverlayLayout) : Handler(Looper.getMainLooper()) {

    private var running = false

    private var pendingTask: ClusterUpdateTask2? = null

    fun submitClusters(clusters: Set<Cluster<ClusterItem>>, type: AgentClusterManager.ClusterType) {
        synchronized(this) {
            pendingTask = ClusterUpdateTask2(layout, clusters, type)
        }
        sendEmptyMessage(WHAT_UPDATE)
    }

    override fun handleMessage(msg: Message) {
        if(msg.what == WHAT_FINISHED){
            running = false
            if(pendingTask!= null){
                sendEmptyMessage(WHAT_UPDATE)
            }
            return
        }
        // Drops queued duplicate update messages, since one pass takes the latest pending task
        // anyway.
        removeMessages(WHAT_UPDATE)
        if (running) return
        if (pendingTask == null) return

        val task: ClusterUpdateTask2?
        synchronized(this) {
            task = pendingTask
            pendingTask = null
            running = true
        }

        task?.let {
            it.callback = Runnable {
                sendEmptyMessage(WHAT_FINISHED)
            }
        }

        if (layout.googleMap != null) {
            val zoom = layout.googleMap!!.projection.visibleRegion.latLngBounds
            // Every on-screen test in the task uses the visible map region passed through
            // LocationUtils.scale with 1.5. Without a map, bounds stays null.
            task?.bounds = with(LocationUtils) { (zoom).scale(1.5) }
        }

        task?.let { layout.mExecutor?.execute(it) }
    }

    companion object {
        const val WHAT_UPDATE = 0
        const val WHAT_FINISHED = 1
    }
}
