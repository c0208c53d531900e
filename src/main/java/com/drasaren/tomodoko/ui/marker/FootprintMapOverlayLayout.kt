/*
 * Overlays footprint marker views on a Google map, keyed by geohash. bindMap must come first: it
 * stores the map, a cluster view handler, a single-thread executor and a camera-move listener that
 * reposts every marker's screen position and zoom. onClustersChanged hands clusters to the handler
 * as a pending ClusterUpdateTask. Markers are created or taken from a pool through
 * createOrUpdateFootprintMarker and returned to the pool by removeFootprints. removeAllTask tears
 * all of this down, so bindMap is needed again afterwards.
 */
package com.drasaren.tomodoko.ui.marker

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FootprintMapOverlayLayout(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    internal var markerModifier: MarkerUpdateHandler? = null
    private var viewModifier: ClusterViewHandler? = null
    /**
     * One visible marker per geohash; a second request for the same geohash returns the existing
     * view.
     */
    internal val footprintMarkers: HashMap<String, FootprintMarkerView> = HashMap()
    /**
     * Detached, hidden markers that createFootprintMarker takes before building a new one.
     */
    private val markerPool: LinkedList<FootprintMarkerView> = LinkedList()
    internal var googleMap: GoogleMap? = null
    private var zoomLevel: Float = 14f
    private var markerScale: Float = 1f
    /**
     * True after removeAllTask and false again after bindMap.
     */
    internal var stopAllTask = false
    internal var mExecutor: ExecutorService? = null

    fun bindMap(
        map: GoogleMap,
        markerScale: Float = 1f
    ) {
        stopAllTask = false
        googleMap = map
        viewModifier = ClusterViewHandler(this@FootprintMapOverlayLayout)
        mExecutor = Executors.newSingleThreadExecutor()
        this.markerScale = markerScale
        googleMap?.setOnCameraMoveListener { refreshAllMarkers() }
    }

    /**
     * Without a bound map the previous zoom is kept, 14 at first.
     */
    fun onMarkerClusters() {
        googleMap?.let {
            zoomLevel = it.cameraPosition.zoom
        }
    }

    fun onClustersChanged(clusters: Set<Cluster<FootprintClusterItem>>) {
        Log.d(TAG, "ON_CLUSTER_CHANGED")

        viewModifier?.run {
            // Under the handler's lock a newer cluster set replaces a pending task that has not
            // run yet; the run message is sent after the lock is released.
            synchronized(this) {
                val task = ClusterUpdateTask(
                    this@FootprintMapOverlayLayout, clusters
                )
                pendingTask = task
            }
            sendEmptyMessage(RUN_TASK)
        }
    }

    internal fun createOrUpdateFootprintMarker(
        geoHash: String,
        position: LatLng,
    ): MarkerView? {
        Log.d(TAG, "create or update marker")
        // An existing marker is returned as is; only a new or pooled one is made visible. Null
        // comes back when no map is bound.
        return (getFootprintMarker(geoHash) ?: createFootprintMarker(
            geoHash, position,
        )?.apply {
            visibility = VISIBLE
        })
    }

    private fun getFootprintMarker(geoHash: String): FootprintMarkerView? {
        return footprintMarkers[geoHash]
    }

    private fun createFootprintMarker(
        geoHash: String,
        position: LatLng,
    ): FootprintMarkerView? {
        Log.d(TAG, "create marker")
        // A pooled view keeps its constructor location, but initializeMarker moves it to the new
        // position and scale and updateGoogleMap gives it the current map.
        return googleMap?.let { map ->
            (markerPool.poll() ?: FootprintMarkerView(
                context, map, position, markerScale
            )).apply {
                initializeMarker(position, markerScale)
                updateGoogleMap(map)
            }.also { addFootprintMarker(geoHash, it) }
        }
    }

    fun refreshAllMarkers() {
        // toMap() copies the entries, so each posted update uses the marker captured at that
        // moment even if the map changes later.
        footprintMarkers.toMap().entries.forEach {
            post {
                it.value.updatePositionOnScreen()
                it.value.updateZoomOnScreen()
            }
        }
    }

    private fun addFootprintMarker(geoHash: String, marker: FootprintMarkerView) {
        footprintMarkers[geoHash] = marker
        // The map entry exists at once, while addView waits for the posted runnable on the UI
        // thread.
        post { addView(marker) }
    }

    private fun clearFootprintMarkers() {
        // These views are cleared and detached but not pooled.
        footprintMarkers.entries.forEach { entry ->
            entry.value.run {
                clearData()
                this@FootprintMapOverlayLayout.removeView(this)
            }
        }
        footprintMarkers.clear()
    }

    internal fun removeFootprints(geoHashes: Set<String>) {
        Log.d(TAG, "remove footprints")
        // Geohashes without a marker are skipped; found markers are detached, hidden and pooled
        // for reuse.
        for (ghs in geoHashes) {
            getFootprintMarker(ghs)?.apply {
                this@FootprintMapOverlayLayout.removeView(this)
                visibility = GONE
                markerPool.add(this)
                footprintMarkers.remove(ghs)
            }
        }
    }

    fun removeAllTask() {
        // Clearing the flag and map first makes createFootprintMarker return null from here on.
        stopAllTask = true
        googleMap = null
        clearFootprintMarkers()
        markerPool.iterator().forEach { it.clearData() }
        markerPool.clear()
        viewModifier?.run {
            removeCallbacksAndMessages(null)
        }
        viewModifier = null
        markerModifier?.run {
            removeCallbacksAndMessages(null)
            Looper.myQueue().removeIdleHandler(this)
            markerModifier = null
        }
        try {
            mExecutor?.shutdown()
        } catch (e: Exception) {
        }
        mExecutor = null
    }

    companion object {
        private const val RUN_TASK = 0
        private const val TASK_FINISHED = 1
        private const val BLANK = 0
        private const val TAG: String = "FootprintMapOverLayout"
    }
}
