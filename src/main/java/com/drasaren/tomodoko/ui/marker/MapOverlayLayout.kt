/*
 * Keeps Android views laid over a GoogleMap as markers for agents, agent clusters, checked and
 * unchecked marks, special landmarks and one self precise location marker, each kind held in a map
 * keyed by its id, with some views returned to pools for reuse. Callers bind a map with bindMap,
 * then feed data through the createOrUpdate methods or onClustersChanged. Each camera move calls
 * refreshAllMarkers, which throttles and signals a conflated channel; a coroutine drains it in
 * processMarkerUpdate and hands each view to MarkerScreenUpdater. Touch and click callbacks are
 * stored as fields and read when an event arrives, and removeAllTask tears everything down.
 */
package com.drasaren.tomodoko.ui.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.footprint.FootprintData
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.containsWithDistanceCheck
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

class MapOverlayLayout(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Focus is remembered by id even when no view exists yet, so the create and createOrUpdate
     * methods can call onFocusGained once the matching view appears. At most one of focusAgentUid
     * and focusMarkId is set after focusOnMarker picks an Agent or a UserLocationsResult.
     */
    internal var focusAgentUid: Int? = null
    private var focusMarkId: String? = null
    /**
     * Null means no footprint data, and drawFootprint then clears the background instead of
     * rendering.
     */
    private var mAdaptiveLocationHistory: Set<FootprintData>? = null

    internal var googleMap: GoogleMap? = null
    var clusterManager: AgentClusterManagerV2<*>? = null

    /**
     * Wall-clock time of the last refresh that got past the throttle in refreshAllMarkers; it
     * starts at 0 so the first call always passes.
     */
    private var lastRefreshTime = 0L
    /**
     * TASK_DELAY (32 ms) when Utils.checkMemoryStatus() returns true, else 100 ms; read on every
     * refreshAllMarkers call, so it can change between calls.
     */
    private val cameraDelay: Long
        get() = if (Utils.checkMemoryStatus()) TASK_DELAY else 100L


    /**
     * Handlers created fresh in bindMap and emptied and dropped in removeAllTask;
     * onClustersChanged routes clusters to the first three by type.
     */
    private var viewModifier: ClusterUpdateHandler? = null
    private var checkedMarkModifier: ClusterUpdateHandler? = null
    private var unCheckedMarkModifier: ClusterUpdateHandler? = null
    private var specialLandmarkModifier: ClusterUpdateHandler? = null

    /**
     * Besides its pending messages, removeAllTask also removes this object as an idle handler from
     * the looper queue.
     */
    internal var markerModifier: MarkerModifier? = null

    /**
     * Agent views keyed by agent.uid; every entry is also a child of this layout, and
     * addAgentMarker replaces any earlier view for the same uid.
     */
    internal val agentMarkers = hashMapOf<Int, AgentMarkerView>()
    fun getAgentMarker(id: Int): AgentMarkerView? {
        return agentMarkers[id]
    }

    fun removeAgentMarker(agent: Agent) {
        getAgentMarker(agent.uid)?.let {
            removeFromMap(it)
            agentMarkers.remove(agent.uid)
        }
    }

    /**
     * Each string is checked against three maps: as an integer against agentMarkers, and as-is
     * against specialLandmarks and agentClusters. A string that is not a number becomes 0, so for
     * example "abc" looks up agent marker 0.
     */
    internal fun removeAgentMarker(uids: Set<String>) {
        uids.forEach { uid ->
            val intUid = uid.toIntOrNull() ?: 0
            getAgentMarker(intUid)?.let {
                removeFromMap(it)
                agentMarkers.remove(intUid)
            }
            getSpecialLandmark(uid)?.let {
                it.clearData()
                // Landmark views go back to their pool only on this path; clearSpecialLandmark
                // drops them instead.
                specialLandmarkPool.add(it)
                removeView(it)
                specialLandmarks.remove(uid)
            }
            getAgentCluster(uid)?.let {
                removeFromMap(it)
                agentClusters.remove(uid)
            }
        }
    }

    /**
     * Unregisters, clears and detaches the view before pooling it, so a pooled view has no parent
     * and can be passed to addView again. The size check runs before the add, so a pool holding 36
     * still accepts one more and stops at 37.
     */
    private fun removeFromMap(marker: AgentMarkerView) {
        marker.unregisterLifecycle()
        marker.clearData()
        removeView(marker)
        marker.visibility = View.GONE
        // Pool access here is synchronized on the pool itself, but the poll calls in the create
        // methods are not.
        synchronized(agentMarkerPool) {
            if (agentMarkerPool.size <= MAX_AGENT_MARKER_POOL_SIZE) {
                agentMarkerPool.add(marker)
            }
        }
    }
    internal fun removeFromMap(marker: AgentClusterView) {
        marker.clearData()
        removeView(marker)
        marker.visibility = View.GONE
        synchronized(clusterMarkerPool) {
            if (clusterMarkerPool.size <= MAX_CLUSTER_MARKER_POOL_SIZE) {
                clusterMarkerPool.add(marker)
            }
        }
    }

    /**
     * If a view is already stored under this uid it is pooled first, so two views never share one
     * uid in the map. Any exception, such as addView on a view that still has a parent, is logged
     * and swallowed, which can leave the map entry set without the view attached.
     */
    private fun addAgentMarker(uid: Int, marker: AgentMarkerView) {
        try {
            agentMarkers[uid]?.let {
                removeFromMap(it)
            }
            agentMarkers.remove(uid)
            agentMarkers[uid] = marker
            addView(marker)
        } catch (e: Exception) {
            Log.e(TAG, "Error adding agent marker: ${e.message}")
        }
    }

    /**
     * Used by Cluster.shouldRenderAsCluster callers; setZoomLevel and onAgentMarkerCluster write
     * it.
     */
    internal var zoomLevel: Float = 14f
    internal var lastZoomLevel: Float = 14f
    fun setZoomLevel(zoom: Float) {
        zoomLevel = zoom
    }

    /**
     * Cluster views keyed by the view's own uid, while getAgentCluster(Cluster) and
     * removeAgentCluster look them up by item titles.
     */
    internal val agentClusters = hashMapOf<String, AgentClusterView>()
    internal fun getAgentCluster(id: String): AgentClusterView? {
        return agentClusters[id]
    }

    /**
     * Same replace-then-add rule as addAgentMarker, keyed by cluster.uid read from the view, so
     * that uid must already be set when this runs.
     */
    private fun addAgentCluster(cluster: AgentClusterView) {
        val uid = cluster.uid
        try {
            agentClusters[uid]?.let {
                removeFromMap(it)
            }
            agentClusters.remove(uid)
            agentClusters[uid] = cluster
            addView(cluster)
        } catch (e: Exception) {
            Log.e(TAG, "Error adding agent cluster: ${e.message}")
        }
    }

    /**
     * A null item title is looked up as the empty string.
     */
    internal fun removeAgentCluster(cluster: Cluster<*>) {
        cluster.items.forEach {
            val uid = it.title ?: ""
            getAgentCluster(uid)?.let { marker ->
                removeFromMap(marker)
                agentClusters.remove(uid)
            }
        }
    }

    /**
     * Returns the first stored view found under any item title, in item order, so a cluster
     * sharing just one title with an old view reuses that view.
     */
    internal fun getAgentCluster(cluster: Cluster<*>): AgentClusterView? {
        cluster.items.forEach {
            agentClusters[it.title]?.let { marker ->
                return marker
            }
        }
        return null
    }

    internal val uncheckMarkers = hashMapOf<String, UnCheckedMarkerView>()
    private fun getUncheckMarker(id: String): UnCheckedMarkerView? {
        return uncheckMarkers[id]
    }

    fun removeUncheckMarker(uids: Set<String>) {
        uids.forEach { uid ->
            getUncheckMarker(uid)?.let {
                removeView(it)
                uncheckMarkers.remove(uid)
            }
        }
    }

    /**
     * The map entry is set at once, but addView is posted to the view's message queue, so the view
     * attaches only after the current main-thread work ends.
     */
    private fun addUncheckMarker(uid: String, marker: UnCheckedMarkerView) {
        uncheckMarkers[uid] = marker
        post { addView(marker) }
    }

    internal val checkedMarkers = hashMapOf<String, CheckedMarkerView>()
    fun getCheckedMarker(id: String): CheckedMarkerView? {
        return checkedMarkers[id]
    }

    fun removeCheckedMarker(uids: Set<String>) {
        uids.forEach { uid ->
            getCheckedMarker(uid)?.let {
                removeView(it)
                checkedMarkers.remove(uid)
            }
        }
    }

    private fun addCheckedMarker(uid: String, marker: CheckedMarkerView) {
        checkedMarkers[uid] = marker
        post { addView(marker) }
    }

    private val specialLandmarks = hashMapOf<String, SpecialLandmarkView>()

    internal fun getSpecialLandmark(id: String): SpecialLandmarkView? {
        return specialLandmarks[id]
    }

    /**
     * Not pooled and not part of activeMarkers; processMarkerUpdate updates it on its own.
     */
    private var selfPreciseLocationMarker: SelfPreciseLocationMarkerView? = null

    private fun addSelfPreciseLocationMarker(marker: SelfPreciseLocationMarkerView) {
        selfPreciseLocationMarker = marker
        post { addView(marker) }
    }

    /**
     * Posted so the three screen updates run on the main thread even when called from elsewhere.
     */
    internal fun refreshSelfPreciseLocationMarker() {
        selfPreciseLocationMarker?.let {
            post {
                it.updatePositionOnScreen()
                it.updateZoomOnScreen()
                it.updateBearingOnScreen()
            }
        }
    }

    fun removeSelfPreciseLocationMarker() {
        selfPreciseLocationMarker?.let {
            removeView(it)
            selfPreciseLocationMarker = null
        }
    }

    private fun addSpecialLandmark(uid: String, marker: SpecialLandmarkView) {
        specialLandmarks[uid] = marker
        post { addView(marker) }
    }

    /**
     * LIFO is not guaranteed; poll takes from the head and add appends to the tail, so the oldest
     * released view is reused first.
     */
    private val agentMarkerPool = LinkedList<AgentMarkerView>()
    private val clusterMarkerPool = LinkedList<AgentClusterView>()
    private val uncheckMarkerPool = LinkedList<UnCheckedMarkerView>()
    private val checkedMarkerPool = LinkedList<CheckedMarkerView>()
    private val specialLandmarkPool = LinkedList<SpecialLandmarkView>()

    /**
     * Snapshot of every keyed marker view, rebuilt by updateActiveMarkers under the write lock and
     * copied out under the read lock, so the refresh coroutine never walks the live maps off the
     * main thread.
     */
    private val activeMarkers = ArrayList<MarkerView>()

    private val markerLock = ReentrantReadWriteLock()

    private var refreshJob: Job? = null
    /**
     * CONFLATED keeps only the latest signal, so a burst of camera moves during a slow refresh
     * collapses into one more pass.
     */
    internal val refreshMarkerChannel = Channel<Unit>(Channel.CONFLATED)
    internal var isRefreshMarkerProcessorActive = false
    /**
     * Safe to call repeatedly: it returns while a processor runs. The loop lives until the channel
     * is closed or the lifecycle scope ends. If the view has no lifecycle owner yet, no job starts
     * and the flag stays false so a later call can try again.
     */
    internal fun startMarkerProcessor() {
        if (isRefreshMarkerProcessorActive) return
        refreshJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(context = Dispatchers.Default) {
            Log.d(TAG, "startMarkerProcessor: Start refreshMarkerChannel")
            for (signal in refreshMarkerChannel) {
                isRefreshMarkerProcessorActive = true
                processMarkerUpdate()
            }
            Log.d(TAG, "startMarkerProcessor: Exit refreshMarkerChannel")
        }
        isRefreshMarkerProcessorActive = refreshJob != null
    }

    /**
     * Reads googleMap once into a local so a concurrent removeAllTask cannot null it mid-pass. The
     * snapshot is rebuilt on the main thread; if that fails or no map is bound, the pass does
     * nothing.
     */
    internal suspend fun processMarkerUpdate() {
        val googleMap = googleMap
        if (!withContext(Dispatchers.Main) { updateActiveMarkers() } || googleMap == null) {
            return
        }
        val markers = markerLock.read { activeMarkers.toList() }

        // When Utils.checkMemoryStatus() returns true, every view, the self marker and the
        // footprint are updated in one main-thread block; otherwise the work is spread out with
        // pauses.
        if (Utils.checkMemoryStatus()) {
            withContext(Dispatchers.Main) {
                markers.forEach {
                    MarkerScreenUpdater(it).update()
                }
                selfPreciseLocationMarker?.let { MarkerScreenUpdater(it).update() }
                drawFootprint(googleMap.projection)
            }
        } else {

            // The projection is read on the main thread, as the Maps SDK requires.
            val visibleBounds = withContext(Dispatchers.Main) {
                googleMap.projection.visibleRegion.latLngBounds
            }
            val toBePreloadedMarkers = ArrayList<MarkerView>()
            val leftBehindMarkers = ArrayList<MarkerView>()
            // A view is preloaded if it is on screen and is not an agent, or if it is an agent
            // that should show or has focus and either its map coordinate or its last location is
            // on screen. For example, an on-screen agent with shouldShow false and no focus goes
            // to leftBehindMarkers.
            markers.forEach {
                val isOnScreen = visibleBounds.isOnScreen(it.coordinateOnMap)
                val isAgent = it is AgentMarkerView
                val isAgentVisitOnScreen = isAgent && visibleBounds.isOnScreen(
                    (it as AgentMarkerView).lastLocation
                )
                val isShow =
                    (isAgent && ((it as AgentMarkerView).agent.shouldShow || it.hasFocus))
                if ((isOnScreen && (!isAgent || isShow))
                    || (isAgentVisitOnScreen && isShow)
                )
                    toBePreloadedMarkers.add(it)
                else
                    leftBehindMarkers.add(it)
            }
            // Each view gets its own main-thread hop, with a 32 ms pause after each chunk; 80
            // preloaded views with a batch size of 36 run as chunks of 36, 36 and 8, so three
            // pauses.
            toBePreloadedMarkers.chunked(batchSize).forEach { chunk ->
                chunk.forEach {
                    withContext(Dispatchers.Main) {
                        MarkerScreenUpdater(it).update()
                    }
                }
                delay(TASK_DELAY)
            }
            // Last one
            delay(TASK_DELAY)
            withContext(Dispatchers.Main) {
                selfPreciseLocationMarker?.let { MarkerScreenUpdater(it).update() }
            }
            delay(TASK_DELAY)
            withContext(Dispatchers.Main) {
                drawFootprint(googleMap.projection)
            }
            delay(TASK_DELAY)
            // Off-screen and hidden views are updated last, one every 64 ms, so they never delay
            // the visible ones.
            leftBehindMarkers.forEach {
                withContext(Dispatchers.Main) {
                    MarkerScreenUpdater(it).update()
                }
                delay(64)
            }
        }
    }

    /**
     * Closing the channel ends the processor loop; the channel is a val and is never recreated, so
     * it stays closed after this.
     */
    private fun refreshMarkerTaskCleanup() {
        refreshJob?.cancel()
        refreshMarkerChannel.close()
        isRefreshMarkerProcessorActive = false
    }

    /**
     * Click callbacks are public to the package so the returned dispatchers can invoke them; the
     * touch-down ones below are private and set only through the on…TouchDownListener methods.
     */
    internal var onAgentMarkerClick: ((Agent, Cluster<*>?) -> Unit)? = null
    internal var onAgentClusterClick: ((Cluster<*>) -> Unit)? = null
    internal var onUncheckMarkerClick: ((UserLocationsResult) -> Unit)? = null
    internal var onCheckedMarkerClick: ((UserLocationsResult) -> Unit)? = null
    internal var onSpecialLandmarkClick: ((UserLocationsResult) -> Unit)? = null
    internal var onSelfPreciseLocationMarkerClick: ((LatLng) -> Unit)? = null
    internal var onStatusClick: ((Agent, Cluster<*>?) -> Unit)? = null
    internal var onStatusTouchDown: ((Agent, Rect, Cluster<*>?) -> Unit)? = null

    private var onAgentMarkerTouchDown: ((Agent, Int, Int, Cluster<*>?) -> Unit)? = null
    private var onAgentClusterTouchDown: ((Cluster<*>, Int, Int) -> Unit)? = null
    private var onUncheckTouchDown: ((UserLocationsResult, Int, Int) -> Unit)? = null
    private var onCheckedTouchDown: ((UserLocationsResult, Int, Int) -> Unit)? = null
    private var onSpacialLandmarkTouchDown: ((UserLocationsResult, Int, Int) -> Unit)? = null
    private var onSelfPreciseLocationMarkerTouchDown: ((LatLng, Int, Int) -> Unit)? = null

    internal var btnSettingClick: ((UserLocationsResult) -> Unit)? = null
    fun setBtnSettingOnClick(event: (UserLocationsResult) -> Unit) {
        btnSettingClick = event
    }

    internal var btnNavigatorClick: ((UserLocationsResult) -> Unit)? = null
    fun setBtnNavigatorOnClick(event: (UserLocationsResult) -> Unit) {
        btnNavigatorClick = event
    }

    internal var btnNotificationClick: ((UserLocationsResult) -> Unit)? = null
    fun setBtnNotificationOnClick(event: (UserLocationsResult) -> Unit) {
        btnNotificationClick = event
    }

    /**
     * Created in bindMap and shut down in removeAllTask; nothing shown here submits work to it.
     */
    internal var mExecutor: ExecutorService? = null
    internal var stopAllTask = false
    /**
     * 36 views per chunk above API level 29, else 10; used only by the slow path of
     * processMarkerUpdate.
     */
    private val batchSize = if (android.os.Build.VERSION.SDK_INT > 29) 36 else 10

    internal var lastClusters: Set<Cluster<ClusterItem>>? = null

    companion object {
        private const val TAG = "MapOverlayLayout"
        private const val TASK_DELAY = 32L
        private const val MAX_AGENT_MARKER_POOL_SIZE = 36
        private const val MAX_CLUSTER_MARKER_POOL_SIZE = 50
        private const val RUN_TASK = 0
        private const val TASK_FINISHED = 1

        /**
         * True only below zoom 16.5 with more than one Agent item: zoom 16 with two agents and one
         * landmark gives true, zoom 17 gives false, and one agent with five other items gives
         * false.
         */
        fun Cluster<*>.shouldRenderAsCluster(zoomLevel: Float) =
            zoomLevel < 16.5f && items.filterIsInstance<Agent>().size > 1

        /**
         * A null bounds or a null coordinate counts as off screen.
         */
        fun LatLngBounds?.isOnScreen(coordinate: LatLng?): Boolean {
            if (coordinate == null || this == null) return false
            return this.containsWithDistanceCheck(coordinate
            )
        }

        // Same item titles and positions closer than 20 meters
        fun Cluster<*>.areClusterTheSame(
            cluster: Cluster<*>
        ): Boolean {
            // Titles are compared as sets, so order and repeats do not matter: titles a, b, b
            // match b, a. The distance is in meters, so 19.9 passes and 20 fails.
            val thisNames = items
                .map { it.title }
                .toSet()
            val names = cluster.items
                .map { it.title }
                .toSet()
            val distance = SphericalUtil.computeDistanceBetween(cluster.position, position)
            return (thisNames == names) && (distance < 20)
        }
    }

    /**
     * With history, the bitmap is rendered off the main thread on Dispatchers.IO using the given
     * projection; without it, the background is cleared on the main thread. Without a lifecycle
     * owner neither runs.
     */
    internal fun drawFootprint(projection: Projection?) {
        val adaptiveLocationHistory = mAdaptiveLocationHistory
        val lifecycleScope = this.findViewTreeLifecycleOwner()?.lifecycleScope
        if (adaptiveLocationHistory != null) {
            lifecycleScope?.launch(context = Dispatchers.IO) {
                FootprintBitmapRenderer(this@MapOverlayLayout, adaptiveLocationHistory, projection).render()
            }
        } else {
            lifecycleScope?.launch(context = Dispatchers.Main) {
                ClearBackgroundJob(this@MapOverlayLayout).run()
            }
        }
    }

    /**
     * The projection is null when no map is bound, and the renderer then receives null.
     */
    fun onAdaptiveLocationHistoryChanged(locations: Set<FootprintData>) {
        mAdaptiveLocationHistory = locations
        drawFootprint(googleMap?.projection)
    }

    /**
     * The weak references are resolved once; if either was already cleared, the matching field is
     * null and the create methods return null. A new camera move listener replaces any listener
     * set on the map before.
     */
    fun bindMap(
        map: WeakReference<GoogleMap>,
        clusterManager: WeakReference<AgentClusterManagerV2<*>>?
    ) {
        stopAllTask = false
        this.googleMap = map.get()
        this.clusterManager = clusterManager?.get()
        viewModifier = ClusterUpdateHandler(this)
        checkedMarkModifier = ClusterUpdateHandler(this)
        unCheckedMarkModifier = ClusterUpdateHandler(this)
        specialLandmarkModifier = ClusterUpdateHandler(this)
        mExecutor = Executors.newSingleThreadExecutor()
        googleMap?.setOnCameraMoveListener {
            refreshAllMarkers()
        }
    }

    /**
     * clusterPosition and the constructor arguments reach only a newly built view; a pooled view
     * gets agent and cluster through initializeMarker. The view is stored and attached before it
     * is initialized.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun createAgentMarker(agent: Agent, clusterPosition: LatLng?, cluster: Cluster<*>?): MarkerView? =
        googleMap?.let { map ->
            (agentMarkerPool.poll() ?: AgentMarkerView(
                context = context,
                googleMap = map,
                agent = agent,
                clusterPosition = clusterPosition,
                cluster = cluster
            )).also {
                addAgentMarker(agent.uid, it)
                it.initializeMarker(agent, cluster)
                it.updateGoogleMap(map)
                // A pooled view keeps its last point, and initializeMarker moves it only to another
                // coordinate.
                it.updatePositionOnScreen()
                // Fires the touch-down callback with the touched view's height then width on
                // ACTION_DOWN, then returns the view's own onTouchEvent result so its click
                // handling still runs. The callback field is read at event time, so a listener set
                // later still applies.
                it.binding.profilePicture.setOnTouchListener { touched, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onAgentMarkerTouchDown?.invoke(
                            it.agent,
                            touched.height,
                            touched.width,
                            it.cluster
                        )
                    }
                    touched.onTouchEvent(event)
                }
                it.onStatusViewBoundsChanged = { bounds ->
                    onStatusTouchDown?.invoke(it.agent, bounds, it.cluster)
                }
                val uid = agent.uid
                if (focusAgentUid != null && uid == focusAgentUid) {
                    it.onFocusGained()
                }
                // A camera move finished by the marker triggers a refresh, which refreshAllMarkers
                // may throttle.
                it.moveCameraFinished = {
                    refreshAllMarkers()
                }
            }
        }

    /**
     * initializeMarker runs before addAgentCluster because addAgentCluster keys the map by the
     * view's uid.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun createAgentCluster(cluster: Cluster<*>, oldClusterPosition: LatLng? = null): MarkerView? =
        googleMap?.let { map ->
            (clusterMarkerPool.poll() ?: AgentClusterView(
                context,
                map,
                cluster,
                oldClusterPosition
            )).also {
                it.initializeMarker(cluster, oldClusterPosition)
                addAgentCluster(it)
                it.updateGoogleMap(map)
                it.binding.markerBackground.setOnTouchListener { touched, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onAgentClusterTouchDown?.invoke(it.cluster, touched.height, touched.width)
                    }
                    touched.onTouchEvent(event)
                }
            }
        }

    /**
     * The check and uncheck pools are polled here but nothing shown adds views to them, so each
     * call builds a new view unless the pool was filled elsewhere.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createUncheckMarker(mark: UserLocationsResult): MarkerView? =
        googleMap?.let { map ->
            (uncheckMarkerPool.poll() ?: UnCheckedMarkerView(context, map, mark)).also {
                addUncheckMarker(mark.id, it)
                it.initializeMarker(mark)
                it.updateGoogleMap(map)
                it.binding.markerLayout.setOnTouchListener { touched, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onUncheckTouchDown?.invoke(it.mark, touched.height, touched.width)
                    }
                    touched.onTouchEvent(event)
                }
                if (mark.id == focusMarkId) {
                    it.onFocusGained()
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun createCheckedMarker(mark: UserLocationsResult): MarkerView? =
        googleMap?.let { map ->
            (checkedMarkerPool.poll() ?: CheckedMarkerView(context, map, mark)).also {
                addCheckedMarker(mark.id, it)
                it.initializeMarker(mark)
                it.updateGoogleMap(map)
                it.setOnTouchListener { touched, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onCheckedTouchDown?.invoke(it.mark, touched.height, touched.width)
                    }
                    touched.onTouchEvent(event)
                }
                if (mark.id == focusMarkId) {
                    it.onFocusGained()
                }
            }
        }

    /**
     * Always builds a new view, since this kind of marker is not pooled.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createSelfPreciseLocationMarker(position: LatLng): MarkerView? =
        googleMap?.let { map ->
            SelfPreciseLocationMarkerView(context, map, position).also {
                addSelfPreciseLocationMarker(it)
                it.binding.root.setOnTouchListener { touched, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onSelfPreciseLocationMarkerTouchDown?.invoke(
                            it.position,
                            touched.height,
                            touched.width
                        )
                    }
                    touched.onTouchEvent(event)
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun createSpecialLandmark(mark: UserLocationsResult, isClusterItem: Boolean): MarkerView? =
        googleMap?.let { map ->
            (specialLandmarkPool.poll() ?: SpecialLandmarkView(
                context,
                map,
                mark,
                isClusterItem
            ))
                .also {
                    // Keyed by specialPlaceId, not by mark.id, matching the lookups in
                    // focusOnMarker and createOrUpdateSpecialLandmark.
                    addSpecialLandmark(mark.specialPlaceId, it)
                    it.initializeMarker(mark, isClusterItem)
                    it.updateGoogleMap(map)
                    // A pooled view keeps the point of its last refresh (often off the screen, where it
                    // left the map), and initializeMarker moves it only to another coordinate.
                    it.updatePositionOnScreen()
                    it.binding.landmarkImageView.setOnTouchListener { touched, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            onSpacialLandmarkTouchDown?.invoke(
                                it.mark,
                                touched.height,
                                touched.width
                            )
                        }
                        touched.onTouchEvent(event)
                    }
                    // The button lambdas read the layout's callback fields when pressed, so
                    // setBtn…OnClick calls made after creation still take effect.
                    it.setBtnSettingOnClick { result ->
                        btnSettingClick?.invoke(result)
                    }
                    it.setBtnNavigatorOnClick { result ->
                        btnNavigatorClick?.invoke(result)
                    }
                    it.setBtnNotificationOnClick { result ->
                        btnNotificationClick?.invoke(result)
                    }
                    if (mark.specialPlaceId == focusMarkId) {
                        it.onFocusGained()
                    }
                }
        }

    /**
     * Returns the existing or newly created MarkerView for [agent], or null if no map is bound
     */
    fun createOrUpdateAgentMarker(
        agent: Agent,
        clusterPosition: LatLng?,
        cluster: Cluster<*>?
    ): MarkerView? =
        getAgentMarker(agent.uid)?.also { marker ->
            if (agent.shouldShow && !agent.areContentTheSame(marker.agent))
                // A hidden agent, or one whose content matches the stored state, leaves the view
                // as it is; focus is still applied on every call.
                marker.onNewState(agent, cluster)
            val uid = agent.uid
            if (focusAgentUid != null && uid == focusAgentUid) {
                marker.onFocusGained()
            }
        } ?: createAgentMarker(agent, clusterPosition, cluster)

    fun createOrUpdateAgentCluster(
        cluster: Cluster<*>,
        oldClusterPosition: LatLng? = null
    ): MarkerView? =
        getAgentCluster(cluster)?.also { marker ->
            if (!cluster.areClusterTheSame(marker.cluster))
                marker.onNewState(cluster)
        } ?: createAgentCluster(cluster, oldClusterPosition)

    /**
     * Unlike agents, marks always get onNewState when a view exists, even if nothing changed.
     */
    fun createOrUpdateUncheckMarker(mark: UserLocationsResult): MarkerView? =
        getUncheckMarker(mark.id)?.also { marker ->
            marker.onNewState(mark)
            if (mark.id == focusMarkId) {
                marker.onFocusGained()
            }
        } ?: createUncheckMarker(mark)

    fun createOrUpdateCheckedMarker(mark: UserLocationsResult): MarkerView? =
        getCheckedMarker(mark.id)?.also { marker ->
            marker.onNewState(mark)
            if (mark.id == focusMarkId) {
                marker.onFocusGained()
            }
        } ?: createCheckedMarker(mark)

    fun createOrUpdateSpecialLandmark(
        mark: UserLocationsResult,
        isClusterItem: Boolean
    ): MarkerView? =
        getSpecialLandmark(mark.specialPlaceId)?.also { marker ->
            marker.onNewState(mark, isClusterItem)
            if (mark.specialPlaceId == focusMarkId) {
                marker.onFocusGained()
            }
        } ?: createSpecialLandmark(mark, isClusterItem)

    fun createOrUpdateSelfPreciseLocationMarker(location: LatLng): MarkerView? =
        selfPreciseLocationMarker?.also { marker ->
            marker.onNewState(location)
        } ?: createSelfPreciseLocationMarker(location)

    fun onSelfPreciseMarkerUpdated(latLng: LatLng?) {
        if (latLng != null)
            createOrUpdateSelfPreciseLocationMarker(latLng)
        else
            removeSelfPreciseLocationMarker()
    }

    /**
     * Cancels focus on whatever view held it, then picks the new target: an Agent by uid; a
     * UserLocationsResult with a name as a special landmark by specialPlaceId; else one with a
     * gis_place_id as a checked mark by id; else an unchecked mark by id. Any other item type
     * keeps the old ids after the cancel, and null clears both.
     */
    fun focusOnMarker(item: ClusterItem?) {
        focusAgentUid?.let { agentMarkers[it] }?.onFocusCanceled()
        focusMarkId?.let {
            checkedMarkers[it]?.onFocusCanceled()
            uncheckMarkers[it]?.onFocusCanceled()
            specialLandmarks[it]?.onFocusCanceled()
        }
        if (item != null) {
            if (item is Agent) {
                focusAgentUid = item.uid
                focusMarkId = null
                agentMarkers[item.uid]?.onFocusGained()
            } else if (item is UserLocationsResult) {
                focusAgentUid = null
                if (!item.name.isNullOrEmpty()) {
                    focusMarkId = item.specialPlaceId
                    specialLandmarks[item.specialPlaceId]?.onFocusGained()
                } else if (!item.gis_place_id.isNullOrEmpty()) {
                    focusMarkId = item.id
                    checkedMarkers[item.id]?.onFocusGained()
                } else {
                    focusMarkId = item.id
                    uncheckMarkers[item.id]?.onFocusGained()
                }
            }
        } else {
            focusAgentUid = null
            focusMarkId = null
        }
    }

    /**
     * Throttled by cameraDelay: with 100 ms, calls at 0, 60 and 130 ms send at 0 and 130 only,
     * since a skipped call does not move lastRefreshTime.
     */
    fun refreshAllMarkers() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRefreshTime < cameraDelay)
            return
        lastRefreshTime = currentTime

        // The sender queues the signal (send never suspends on a CONFLATED channel) and starts the
        // processor that reads it. It runs in the view's lifecycle scope, so nothing is sent
        // without an owner.
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            RefreshMarkerSender(this@MapOverlayLayout).send()
        }
    }

    /**
     * Runs under the write lock so processMarkerUpdate cannot read a half-built list; the order is
     * landmarks, agents, clusters, unchecked, then checked. Returns false after logging if
     * anything throws.
     */
    private fun updateActiveMarkers(): Boolean =
        try {
            markerLock.write {
                val markers = ArrayList<MarkerView>()
                markers.addAll(specialLandmarks.values.toList())
                markers.addAll(agentMarkers.values.toList())
                markers.addAll(agentClusters.values.toList())
                markers.addAll(uncheckMarkers.values.toList())
                markers.addAll(checkedMarkers.values.toList())
                activeMarkers.clear()
                activeMarkers.addAll(markers)
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error updating active markers: ${e.message}")
            false
        }

    /**
     * Copies the map camera's current zoom into zoomLevel; does nothing when no map is bound.
     */
    fun onAgentMarkerCluster() {
        googleMap?.let { zoomLevel = it.cameraPosition.zoom }
    }

    fun setOnStatusClickListener(event: (Agent, Cluster<*>?) -> Unit) {
        onStatusClick = event
    }

    /**
     * The returned function is the tap: it runs the status click callback.
     */
    fun onStatusTouchDownListener(onTouchDown: (Agent, Rect, Cluster<*>?) -> Unit): (Agent, Cluster<*>?) -> Unit {
        onStatusTouchDown = onTouchDown
        return MarkerClickDispatcher(1, this)
    }

    fun setOnAgentClickListener(event: (Agent, Cluster<*>?) -> Unit) {
        onAgentMarkerClick = event
    }

    /**
     * The returned function is the tap: it runs the agent marker click callback.
     */
    fun onAgentTouchDownListener(onTouchDown: (Agent, Int, Int, Cluster<*>?) -> Unit): (Agent, Cluster<*>?) -> Unit {
        onAgentMarkerTouchDown = onTouchDown
        return MarkerClickDispatcher(0, this)
    }

    fun setSpecialLandmarkClickListener(event: (UserLocationsResult) -> Unit) {
        onSpecialLandmarkClick = event
    }

    /**
     * The returned function comes from MapOverlayClickListener built with this layout; what the
     * tap does is decided in that class.
     */
    fun onSpecialLandmarkTouchDownListener(onTouchDown: (UserLocationsResult, Int, Int) -> Unit): (UserLocationsResult) -> Unit {
        onSpacialLandmarkTouchDown = onTouchDown
        return MapOverlayClickListener(this, 6)::invoke
    }

    fun setOnClusterClickListener(event: (Cluster<*>) -> Unit) {
        onAgentClusterClick = event
    }

    fun onClusterTouchDownListener(onTouchDown: (Cluster<*>, Int, Int) -> Unit): (Cluster<*>) -> Unit {
        onAgentClusterTouchDown = onTouchDown
        return MapOverlayClickListener(this, 4)::invoke
    }

    fun setOnUncheckClickListener(event: (UserLocationsResult) -> Unit) {
        onUncheckMarkerClick = event
    }

    fun onUncheckTouchDownListener(onTouchDown: (UserLocationsResult, Int, Int) -> Unit): (UserLocationsResult) -> Unit {
        onUncheckTouchDown = onTouchDown
        return MapOverlayClickListener(this, 7)::invoke
    }

    fun setCheckedClickListener(event: (UserLocationsResult) -> Unit) {
        onCheckedMarkerClick = event
    }

    fun onCheckedTouchDownListener(onTouchDown: (UserLocationsResult, Int, Int) -> Unit): (UserLocationsResult) -> Unit {
        onCheckedTouchDown = onTouchDown
        return MapOverlayClickListener(this, 3)::invoke
    }

    fun setOnSelfPreciseLocationMarkerClickListener(event: (LatLng) -> Unit) {
        onSelfPreciseLocationMarkerClick = event
    }

    fun onSelfPreciseLocationMarkerTouchDownListener(onTouchDown: (LatLng, Int, Int) -> Unit): (LatLng) -> Unit {
        onSelfPreciseLocationMarkerTouchDown = onTouchDown
        return MapOverlayClickListener(this, 5)::invoke
    }

    /**
     * AGENT and CHECKED_MARK have their own handler; every other type goes to
     * unCheckedMarkModifier, so specialLandmarkModifier never receives clusters here.
     */
    fun onClustersChanged(
        clusters: Set<Cluster<ClusterItem>>,
        type: AgentClusterManager.ClusterType
    ) {
        when (type) {
            AgentClusterManager.ClusterType.AGENT -> viewModifier?.submitClusters(clusters, type)
            AgentClusterManager.ClusterType.CHECKED_MARK -> checkedMarkModifier?.submitClusters(clusters, type)
            else -> unCheckedMarkModifier?.submitClusters(clusters, type)
        }
    }

    /**
     * Returns the live map typed as read-only, so callers see later additions and removals.
     */
    fun getAgentClusters(): Map<String, AgentClusterView> = agentClusters

    val selfFineLocationMarker: SelfPreciseLocationMarkerView?
        get() = selfPreciseLocationMarker

    /**
     * Views still shown are first released through the clear methods, which pool agent and cluster
     * views; the pools are then emptied, so no view survives for reuse.
     * Handler.removeCallbacksAndMessages(null) drops all pending work. Looper.myQueue() is the
     * calling thread's queue, so the idle handler is removed only when this runs on the thread
     * that registered it. shutdown lets queued executor tasks finish.
     */
    fun removeAllTask() {
        stopAllTask = true
        googleMap = null
        clusterManager = null
        lastClusters = null
        clearAgentMarker()
        clearAgentClusterMarker()
        clearCheckedMarker()
        clearUncheckMarker()
        clearSpecialLandmark()
        // These views were already unregistered when pooled; this runs unregisterLifecycle and
        // clearData again on each before the pool is emptied.
        agentMarkerPool.forEach {
            it.unregisterLifecycle()
            it.clearData()
        }
        agentMarkerPool.clear()
        clusterMarkerPool.forEach {
            it.clearData()
        }
        clusterMarkerPool.clear()
        uncheckMarkerPool.clear()
        checkedMarkerPool.clear()
        specialLandmarkPool.clear()
        viewModifier?.removeCallbacksAndMessages(null)
        viewModifier = null
        checkedMarkModifier?.removeCallbacksAndMessages(null)
        checkedMarkModifier = null
        unCheckedMarkModifier?.removeCallbacksAndMessages(null)
        unCheckedMarkModifier = null
        specialLandmarkModifier?.removeCallbacksAndMessages(null)
        specialLandmarkModifier = null
        markerModifier?.let { mod ->
            mod.removeCallbacksAndMessages(null)
            Looper.myQueue().removeIdleHandler(mod)
            markerModifier = null
        }
        refreshMarkerTaskCleanup()
        try {
            mExecutor?.shutdown()
        } catch (_: Exception) {}
        mExecutor = null
    }

    /**
     * Dropping the history also makes later drawFootprint calls clear instead of render, until
     * onAdaptiveLocationHistoryChanged sets new data.
     */
    fun clearFootprints() {
        if (mAdaptiveLocationHistory != null)
            mAdaptiveLocationHistory = null
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(context = Dispatchers.Main) {
            ClearBackgroundJob(this@MapOverlayLayout).run()
        }
    }

    /**
     * Agent and cluster views go back to their pools through removeFromMap, while the three mark
     * kinds below are only cleared and detached.
     */
    private fun clearAgentMarker() {
        agentMarkers.forEach { (_, marker) ->
            removeFromMap(marker)
        }
        agentMarkers.clear()
    }

    private fun clearAgentClusterMarker() {
        agentClusters.forEach { (_, marker) ->
            removeFromMap(marker)
        }
        agentClusters.clear()
    }

    private fun clearUncheckMarker() {
        uncheckMarkers.forEach { (_, marker) ->
            marker.clearData()
            removeView(marker)
        }
        uncheckMarkers.clear()
    }

    private fun clearCheckedMarker() {
        checkedMarkers.forEach { (_, marker) ->
            marker.clearData()
            removeView(marker)
        }
        checkedMarkers.clear()
    }

    private fun clearSpecialLandmark() {
        specialLandmarks.forEach { (_, marker) ->
            marker.clearData()
            removeView(marker)
        }
        specialLandmarks.clear()
    }
}
