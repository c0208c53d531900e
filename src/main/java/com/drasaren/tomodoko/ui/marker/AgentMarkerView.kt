/*
 * Draws one agent as a marker view floating over a GoogleMap, placed at the screen projection of
 * its map coordinate and shifted up by a fixed offset. Each new agent state goes through
 * onNewState. That method saves the previous position and update time, queues a travel animation,
 * then refreshes the picture, ripple, accuracy circle, status subviews, z-order and visibility.
 * Travel moves wait in animationTasks, and only the head task plays; its completion step starts
 * the next one. Gaining or losing focus rescales the body and decides, together with zoom, which
 * info views show. For the user's own marker, the view observes the process lifecycle and runs
 * sensor register and unregister tasks on resume and pause.
 */
package com.drasaren.tomodoko.ui.marker

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.callback.ClickActionLambda

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.MarkerAgentCustomBinding
import com.drasaren.tomodoko.databinding.MovingEffectAnimationBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getTouchAreaBounds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * The marker starts at the cluster position when one is given, otherwise at the agent's position;
 * it is added as a lifecycle observer only in initializeMarker, and only for the user's own
 * marker.
 */
@SuppressLint("ViewConstructor")
class AgentMarkerView(context: Context, googleMap: GoogleMap, agent: Agent, clusterPosition: LatLng?, cluster: Cluster<*>?) : MarkerView(context, clusterPosition ?: agent.position, googleMap), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "AgentMarkerView"
        const val ANIM_RIPPLE_GRAY = "marker_ripple_effect_gray.json"
        const val ANIM_RIPPLE_COLORFUL = "marker_ripple_effect_blue.json"
        const val ANIM_RIPPLE_PINK = "marker_ripple_effect_pink.json"
        const val ANIM_RIPPLE_GOLD = "marker_ripple_effect_gold.json"
        private const val FOCUS_ANIM_DURATION = 250
        /**
         * Body scale for inactive agents; onFocusCanceled pairs it with alpha 0.7, while active
         * agents get DEFAULT_MARKER_SCALE with alpha 1.
         */
        private const val INACTIVE_MARKER_SCALE = 0.5f
        private const val DEFAULT_MARKER_SCALE = 0.85f
        /**
         * Above this camera zoom, the info, battery and motion views show even without focus.
         */
        private const val MARKER_INFO_VISIBLE_THRESHOLD = 15f
        /**
         * Compared in km/h after the m/s velocity is multiplied by 3.6; a focused own marker
         * moving faster than this rotates the map.
         */
        private const val MIN_SPEED = 50
    }

    /**
     * Ripple asset last loaded, so setRipple restarts playback only when the asset changes; null
     * until the first ripple is set.
     */
    private var currentRippleType: String? = null

    /**
     * The first access inflates the layout into this view; the init block reaches it through
     * initializeMarker and onNewState.
     */
    val binding: MarkerAgentCustomBinding by lazy {
        MarkerAgentCustomBinding.inflate(LayoutInflater.from(context), this@AgentMarkerView, true)
    }

    /**
     * The agent position before the latest onNewState, saved only while the marker is in use; it
     * is the start of the next travel move and is null after clearData.
     */
    var lastLocation: LatLng? = null
        private set
    /**
     * Stays false until initializeMarker ends, so the first onNewState after construction or
     * clearData saves no previous location and animates nothing.
     */
    private var isCurrentlyUsed = false
    private var lastUpdateTime: Long? = null
    /**
     * Bearing of the last move, kept so onBearingChanged can re-aim the moving effect; null before
     * any move and after clearData.
     */
    private var lastDirection: Float? = null
    var agent: Agent = agent
    var cluster: Cluster<*>? = cluster
    /**
     * 136 x 156 dp; the 136 dp width is also the target touch width in setPersonalStatusTouchArea.
     */
    override var calculatedFrameSize: Point = Point(
            context.convertDpToPx(136f),
            context.convertDpToPx(156f)
    )

    /**
     * Queue of travel moves paired with their smooth-moving interval in ms, or null; only the head
     * plays, and a new task starts at once only when the queue was empty.
     */
    val animationTasks: MutableList<Pair<AnimationTask, Long?>> = mutableListOf()
    /**
     * Negative, so the marker is drawn 31.5 dp above the projected point; it must be declared
     * before coordinateOnScreen, whose initializer reads it.
     */
    private val yCoordinateOffset = -context.convertDpToPx(31.5f)

    /**
     * The setter calls refresh only when the point actually changes, so repeated identical camera
     * updates cause no redraw.
     */
    override var coordinateOnScreen: Point = Point(
        googleMap.projection.toScreenLocation(coordinateOnMap).x,
        googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
    )
        set(value) {
            if (field != value) {
                field = value
                refresh()
            }
        }

    init {
        // Lets child views draw past their own bounds, for example the scaled body or the accuracy
        // circle.
        clipChildren = false
        initializeMarker(agent, cluster)
    }

    /**
     * Runs onNewState while isCurrentlyUsed is still false, then places the marker directly at the
     * agent's position, so a reused view jumps instead of animating from stale data.
     */
    fun initializeMarker(agent: Agent, cluster: Cluster<*>?) {
        onNewState(agent, cluster)

        // Only the own marker needs the rotation sensor; unregisterLifecycle removes this observer
        // again.
        if (isSelfUid) ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        binding.bearingImageView.run {
            visibility = View.GONE
        }
        coordinateOnMap = agent.position
        isCurrentlyUsed = true
    }

    /**
     * The sensor work is posted and launched from the view tree's lifecycle scope; if no owner is
     * found, nothing is launched.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onStart(owner)
        post { runResumeCoroutine() }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onStop(owner)
        post { runPauseCoroutine() }
    }

    /**
     * Receives the status icon's widened touch rectangle, or Rect(0, 0, 0, 0) when the icon is not
     * visible; only the own marker calls it.
     */
    var onStatusViewBoundsChanged: ((Rect) -> Unit)? = null

    /**
     * Maps latitude -90..90 to 1..0, so markers further south draw above those further north; for
     * example, latitude 45 gives (-45 + 90) / 180 = 0.25.
     */
    private val activeZOrder: Float
        get() = ((-agent.position.latitude + 90) / 180).toFloat()

    /**
     * Keeps the moving effect pointed along the travel direction as the map turns; for example,
     * direction 90 with camera bearing 30 gives rotation 90 - 180 - 30 = -120.
     */
    override fun onBearingChanged() {
        super.onBearingChanged()
        if (lastDirection != null) {
            binding.movingEffectHolder.rotation = lastDirection!! - 180f - googleMap.cameraPosition.bearing
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the resume-time sensor registration, which happens only for the own marker.
        if (isSelfUid) mSensorManager.unregisterListener(mSensorEventListener)
    }

    internal var currentBearing = 0f
    internal val mSensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null on devices without a rotation vector sensor.
     */
    internal val mRotationVector: Sensor? = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    internal val mSensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Each sensor event launches a BearingCalculator on the IO dispatcher in the view's
            // lifecycle scope; nothing runs when no owner is found.
            this@AgentMarkerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                BearingCalculator(event, this@AgentMarkerView, googleMap)()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    /**
     * Resets per-agent state so the view can be reused. Only the head task's animator is canceled,
     * since only the head plays, and then the queue is emptied.
     */
    override fun clearData() {
        super.clearData()
        this.cluster = null
        lastDirection = null
        lastLocation = null
        isCurrentlyUsed = false
        animationTasks.firstOrNull()?.let { task -> task.first.cancelAnimator() }
        animationTasks.clear()
        binding.motionView.setContent(null)
        binding.markerInfoView.setContent(null, false)
    }

    private fun updateRipple() {
        binding.rippleEffect.apply {
            // The ripple shows for online or recently updated agents that are not dating agents;
            // setRipple then picks the asset.
            isVisible = (agent.isOnline || agent.isUpdatedRecently) && !agent.isDatingAgent && !agent.isDatingAgent
        }
        setRipple()
    }

    fun setHorizontalAccuracyCircle(isVisible: Boolean) {
        // Shown only when the caller asks and the accuracy is neither null nor 0.
        binding.accuracyCircleBackground.isVisible = agent.horizontalAccuracy != null && agent.horizontalAccuracy != 0f && isVisible
        if (binding.accuracyCircleBackground.isVisible) agent.horizontalAccuracy?.run {
            val accuracyMeters = this
            // Sizing is posted so it runs after the current work on the UI thread.
            binding.accuracyCircleBackground.post { applyAccuracyRadius(accuracyMeters, binding.accuracyCircleBackground) }
        }
    }

    /**
     * Example: at zoom 16 without focus, the info, battery and motion views show; at zoom 12 with
     * focus, the info, battery, update status and status icon views show and motion is hidden.
     */
    fun setInfoVisibility() {
        val zoom = googleMap.cameraPosition.zoom
        binding.markerInfoView.setVisible(zoom > MARKER_INFO_VISIBLE_THRESHOLD || hasFocus)
        binding.batteryStatusView.setVisible(zoom > MARKER_INFO_VISIBLE_THRESHOLD || hasFocus)
        binding.motionView.setVisible(zoom > MARKER_INFO_VISIBLE_THRESHOLD && !hasFocus)
        binding.updateStatusView.setVisible(hasFocus)
        binding.statusIconView.setVisible(hasFocus)

        // Touch bounds are recomputed after every visibility pass, because the status icon may
        // have just appeared or disappeared.
        setPersonalStatusTouchArea()
    }

    fun onFocusGained() {
        // Repeated calls while focused do nothing.
        if (hasFocus) return
        hasFocus = true
        setActive(true)
        z = 1f
        scaleTo(1f, 1f) // Tap marker scaling
        // Force the update status when the last update is older than ten minutes
        setUpdateStatus(System.currentTimeMillis() - agent.updateTime > 600000L)
        updateRipple()
        // For another agent's marker this flips the circle: shown if it was hidden, hidden if it
        // was already showing.
        if (!isSelfUid) setHorizontalAccuracyCircle(!binding.accuracyCircleBackground.isVisible)
        setZOrder()
        setInfoVisibility()

        // Focus makes the marker visible even when agent.shouldShow is false.
        visibility = View.VISIBLE
    }

    fun onFocusCanceled() {
        hasFocus = false
        // Clears the lock and rotation flags and lastBearing, so the next focus starts without map
        // rotation.
        isLockMarker = false
        needRotateMap = false
        lastBearing = 0f
        // Shown agents return to 0.85 scale and alpha 1 when active, or 0.5 and 0.7 when inactive;
        // hidden agents shrink to 0 and then become GONE.
        if (agent.shouldShow) scaleTo(if (agent.isActive) DEFAULT_MARKER_SCALE else INACTIVE_MARKER_SCALE, if (agent.isActive) 1.0f else 0.7f)
        else scaleTo(0f, 0f, true)
        // Only other agents lose their circle; the own marker keeps it.
        if (!isSelfUid) setHorizontalAccuracyCircle(false)
        setZOrder()
        setInfoVisibility()
    }

    @SuppressLint("CustomViewStyleable")
    fun onNewState(agent: Agent, cluster: Cluster<*>?) {
        if (isCurrentlyUsed) {
            lastLocation = this.agent.position
            lastUpdateTime = this.agent.updateTime
        }
        this.agent = Agent(agent)
        this.cluster = cluster
        smoothTravelingAnimation(agent)
        binding.profilePicture.setProfile(agent.profile, agent.isActive)
        binding.loadingProgress.isVisible = agent.shouldShowLoadingProgress()
        // A focused marker keeps the active look even when the agent is inactive.
        setActive(agent.isActive || hasFocus)
        updateRipple()
        setUpdateStatus()
        // The accuracy circle shows for the own marker, or for any marker while it is focused.
        setHorizontalAccuracyCircle(isSelfUid or hasFocus)
        binding.statusIconView.setContent(agent)
        binding.motionView.setContent(agent)
        binding.batteryStatusView.setContent(agent)
        binding.badgeView.setContent(agent)
        binding.badgeView.setVisible(true)
        // isSmoothMoving here is the value left by the last applySmoothTraveling run.
        binding.markerInfoView.setContent(agent, isSmoothMoving)

        // Inactive agents lose their moving effect.
        if (!agent.isActive) binding.movingEffectHolder.removeAllViews()

        setZOrder()
        setInfoVisibility()
        visibility = if (agent.shouldShow) View.VISIBLE else View.GONE
    }

    override fun onZoomChanged() {
        super.onZoomChanged()
        // Meters per pixel change with zoom, so the circle radius is recomputed.
        if (binding.accuracyCircleBackground.isVisible) agent.horizontalAccuracy?.run {
            val accuracyMeters = this
            binding.accuracyCircleBackground.post { applyZoomRadius(accuracyMeters, binding.accuracyCircleBackground) }
        }
        setInfoVisibility()
    }

    fun unregisterLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun updatePositionOnScreen() {
        // Goes through the coordinateOnScreen setter, which refreshes only when the point moved.
        coordinateOnScreen = Point(
            googleMap.projection.toScreenLocation(coordinateOnMap).x,
            googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
        )
    }

    internal val shouldDrawBearingView: Boolean
        get() = isSelfUid && !agent.isDatingAgent

    /**
     * Returns the ms between the previous and the new update when it is positive, at most
     * SMOOTH_MOVING_TIME seconds, and the agent moved more than 2 m; otherwise it returns null.
     * Example: updates at 10000 and 15000 with a 5 m move give 5000 if that is within the limit.
     * Agents with an estimatedStayDuration get null unless focused.
     */
    private fun getUpdateTimeIntervals(agent: Agent): Long? {
        // With no previous update time the interval is 0, which yields null.
        val intervals = agent.updateTime - (lastUpdateTime ?: agent.updateTime)
        val hasMovedEnough = lastLocation?.let { SphericalUtil.computeDistanceBetween(it, agent.position) > 2.0 } ?: false
        // True when the interval is within the smooth-moving limit.
        val updateTimeOutdated = intervals <= ToMoConfig.SMOOTH_MOVING_TIME * 1000

        return if (agent.estimatedStayDuration == null || hasFocus) {
            if (intervals > 0 && updateTimeOutdated && hasMovedEnough) intervals else null
        } else null
    }

    private fun applyZoomRadius(accuracyMeters: Float, cardView: CardView) = with(this@AgentMarkerView) {
        // The card becomes a circle: corner radius r and side 2r, truncated; for example, r = 40.6
        // px gives 81 px.
        val radiusPixel = metersToEquatorPixels(googleMap, coordinateOnMap, accuracyMeters)
        cardView.radius = radiusPixel
        cardView.layoutParams.height = (radiusPixel * 2).toInt()
        cardView.layoutParams.width = (radiusPixel * 2).toInt()
        cardView.requestLayout()
    }

    /**
     * Finds the meters per degree of longitude at the target from the distance to a point 0.5
     * degrees east, divided by 0.5. It then offsets the target east by meters divided by that
     * value and measures the screen x gap. At the equator that is about 111 km per degree, so 20 m
     * is roughly 0.00018 degrees.
     */
    private fun metersToEquatorPixels(map: GoogleMap, target: LatLng, meters: Float): Float {
        val mercatorDist = locationOf(target).distanceTo(locationOf(target, horizontal = 0.5)) / 0.5

        val screenDist = map.projection.run {
            abs(
                toScreenLocation(LatLng(target.latitude, target.longitude + meters / mercatorDist)).x -
                        toScreenLocation(target).x
            )
        }

        return screenDist.toFloat()
    }

    private fun locationOf(target: LatLng, horizontal: Double = 0.0) = Location("").apply {
        latitude = target.latitude
        longitude = target.longitude + horizontal
    }

    /**
     * lastBearing is set before the camera animates; MapRotationCallback calls finished on both
     * finish and cancel, so the queued move still plays if the rotation is interrupted.
     */
    private fun setMapRotation(newBearing: Float, finished: () -> Unit) {
        this@AgentMarkerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            lastBearing = newBearing
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(googleMap.cameraPosition).bearing(newBearing).build()), MapRotationCallback(finished))
        }
    }

    private fun setPersonalStatusTouchArea() {
        if (!isSelfUid) return

        // Only the own marker reports bounds, because of the early return above.
        when (binding.statusIconView.visibility) {
            View.VISIBLE -> {
                val statusIconView = binding.statusIconView
                statusIconView.post {
                    // Widen the touch area horizontally up to the marker frame width
                    var horizontalPadding = 0
                    val size = View.MeasureSpec.getSize(0)
                    statusIconView.measure(size, size)
                    if (statusIconView.measuredWidth <= statusIconView.context.convertDpToPx(136f)) {
                        // Pads each side by half the gap to 136 dp; an icon 100 dp wide gets 18 dp
                        // per side, and one wider than 136 dp gets 0.
                        horizontalPadding = abs((statusIconView.context.convertDpToPx(136f) - statusIconView.measuredWidth) / 2)
                    }
                    val verticalPadding = statusIconView.context.convertDpToPx(15f)
                    statusIconView.getTouchAreaBounds(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding) { bounds ->
                        onStatusViewBoundsChanged?.invoke(bounds)
                    }
                }
            }
            else -> onStatusViewBoundsChanged?.invoke(Rect(0, 0, 0, 0))
        }
    }

    fun setFastMoving(target: LatLng, bearing: Float) {
        // Moves the marker and the camera target together on the main dispatcher;
        // FastMoveCameraCallback calls moveCameraFinished on finish or cancel.
        this@AgentMarkerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            coordinateOnMap = target
            // The bearing goes into the camera update only when it changed, and lastBearing then
            // records it.
            if (lastBearing != bearing) {
                lastBearing = bearing
                googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(googleMap.cameraPosition)
                            .target(target)
                            .bearing(bearing)
                            .build()
                    ),
                    FastMoveCameraCallback(this@AgentMarkerView)
                )
            } else {
                googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(googleMap.cameraPosition)
                            .target(target)
                            .build()
                    ),
                    FastMoveCameraCallback(this@AgentMarkerView)
                )
            }
        }
    }

    // Smooths the heading along the shortest arc between the two angles
    internal fun lowPassFilter(current: Float, previous: Float): Float {
        val fullCircle = 360f
        // Example: current 10 and previous 350 give delta 20, result (350 + 6 + 360) % 360 = 356;
        // current 350 and previous 10 give delta 340, shortest -20, result 4.
        val delta = (current - previous + fullCircle) % fullCircle
        val shortestDelta = if (delta > 180) delta - fullCircle else delta
        // Moves 30% of the way toward the new heading on each call.
        val filterFactor = 0.3f
        return (previous + filterFactor * shortestDelta + fullCircle) % fullCircle
    }

    private fun runResumeCoroutine() {
        // Launched on the IO dispatcher; nothing runs without a lifecycle owner in the view tree.
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) { RegisterSensorTask(this@AgentMarkerView)() }
    }

    private fun runPauseCoroutine() {
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) { UnregisterSensorTask(this@AgentMarkerView)() }
    }

    private fun setUpdateStatus(forceUpdating: Boolean = false) {
        binding.updateStatusView.setContent(agent, forceUpdating)
    }

    private fun needAnimation(agent: Agent): Boolean {
        return when {
            // True only when a previous location exists and differs in latitude or longitude; this
            // keeps lastLocation non-null for the !! in smoothTravelingAnimation.
            lastLocation != null -> lastLocation!!.latitude != agent.position.latitude || lastLocation?.longitude != agent.position.longitude
            else -> false
        }
    }

    /**
     * Enhanced agent moving by cancelable objectAnimator
     */
    private fun smoothTravelingAnimation(agent: Agent) {
        if (!needAnimation(agent)) return

        // The move's end runs its completion step (ClickActionLambda 8): the finished task leaves the
        // head of animationTasks, then the marker rests or plays the next queued move.
        val task = AnimationTask(this@AgentMarkerView, lastLocation!!, agent.position) { ClickActionLambda(8, this@AgentMarkerView, agent)() }
        // Computed now, while lastLocation and lastUpdateTime still describe the previous state.
        val timeInterval = getUpdateTimeIntervals(agent)
        animationTasks.add(task to timeInterval)
        // Any other task waits until the head's completion step starts it.
        if (animationTasks.size == 1) setSmoothTravelingAnimation(agent)
    }

    fun setSmoothTravelingAnimation(agent: Agent) {
        // Posted so it runs on the UI thread; the task comes from the head of the queue, while
        // this agent supplies velocity, uid and appearance.
        post { applySmoothTraveling(agent) }
    }

    private fun applySmoothTraveling(agent: Agent) {
        val (task, timeInterval) = animationTasks.firstOrNull() ?: return
        // A null or non-positive interval is passed to perform unchanged, and the move is not
        // treated as smooth.
        isSmoothMoving = timeInterval != null && timeInterval > 0
        val velocity = agent.velocity
        val smoothMovingBearing = getSmoothMovingBearing(task.locationFrom, task.locationTo)
        if (hasFocus) {
            isLockMarker = true
            // Speed is converted from m/s to km/h
            needRotateMap = agent.uid == SharedPrefUtils.getUID() && isSmoothMoving &&
                    velocity?.first?.let { (it * 3.6f).toInt() > MIN_SPEED } == true
            // Bearings are compared as truncated integers; the move runs after the rotation
            // finishes or is canceled.
            if (lastBearing.toInt() != smoothMovingBearing.toInt() && needRotateMap) {
                setMapRotation(smoothMovingBearing) { task.perform(timeInterval) }
            } else {
                task.perform(timeInterval)
            }
        } else {
            isLockMarker = false
            task.perform(timeInterval)
        }
        binding.markerInfoView.setContent(agent, true)
        if (velocity != null && !agent.isDatingAgent) {
            // The effect is inflated once and kept across moves; its frame animation starts at
            // inflation.
            if (binding.movingEffectHolder.childCount == 0) {
                val effectBinding = MovingEffectAnimationBinding.inflate(LayoutInflater.from(context), binding.movingEffectHolder, true)
                val item = MovingEffectItem(agent.appearance?.movingEffectType ?: 0)
                effectBinding.movingEffect.setBackgroundResource(item.animationResourceId)
                (effectBinding.movingEffect.background as AnimationDrawable).start()
            }
            // Saved so onBearingChanged can re-aim the effect later.
            lastDirection = smoothMovingBearing
            binding.movingEffectHolder.rotation = smoothMovingBearing - 180f - googleMap.cameraPosition.bearing
        } else {
            // No velocity, or a dating agent, removes the effect.
            binding.movingEffectHolder.removeAllViews()
        }
    }

    private fun setActive(value: Boolean) {
        post { applyActive(value) }
    }

    private fun applyActive(value: Boolean) {
        val targetAlpha = if (value) 1f else 0.7f
        // Alpha records the current state: when it already equals the target (1 active, 0.7
        // inactive), the body scale is left as it is.
        if (alpha == targetAlpha) return
        val agentBody = binding.agentBody
        val scale = if (value) DEFAULT_MARKER_SCALE else INACTIVE_MARKER_SCALE
        agentBody.scaleX = scale
        agentBody.scaleY = scale
        alpha = targetAlpha
    }

    /**
     * Interpolates alpha and body scale linearly over 240 ms, posting each frame. Example: scale
     * 0.5 to 1 at progress 0.4 gives 0.4 * 0.5 + 0.5 = 0.7. The exact targets and the optional
     * GONE are applied only on end, not on cancel.
     */
    private fun scaleTo(targetScale: Float, targetAlpha: Float, shouldHideAfterScaling: Boolean = false) {
        val startAlpha = alpha
        val startScale = binding.agentBody.scaleX
        val scaleDiff = targetScale - startScale
        val alphaDiff = targetAlpha - startAlpha
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 240L
        animator.addUpdateListener { updatedAnimator ->
            val progress = updatedAnimator.animatedValue as Float
            post {
                alpha = alphaDiff * progress + startAlpha
                val agentBody = binding.agentBody
                val scale = progress * scaleDiff + startScale
                agentBody.scaleX = scale
                agentBody.scaleY = scale
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                post {
                    alpha = targetAlpha
                    binding.agentBody.scaleX = targetScale
                    binding.agentBody.scaleY = targetScale
                    if (shouldHideAfterScaling) visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    private val isSelfUid: Boolean
        get() = agent.uid == SharedPrefUtils.getUID(context)

    private fun setZOrder() {
        // Focus gives 1, an active agent gets its latitude-based value, and an inactive one gets
        // 0.
        z = if (hasFocus) 1f else if (agent.isActive) activeZOrder else 0f
    }

    private fun setRipple() {
        // Online agents get the colorful ripple; recently updated ones get gold for PREMIUM, pink
        // for PLUS, gray otherwise; any other agent returns early and keeps the current asset.
        val rippleType = if (agent.isOnline) {
            ANIM_RIPPLE_COLORFUL
        } else if (agent.isUpdatedRecently) {
            val membership = agent.displayMembership?.id
            when (membership) {
                MembershipType.PREMIUM.type -> ANIM_RIPPLE_GOLD
                MembershipType.PLUS.type -> ANIM_RIPPLE_PINK
                else -> ANIM_RIPPLE_GRAY
            }
        } else return

        binding.rippleEffect.run {
            if (currentRippleType != rippleType) {
                setAnimation(rippleType)
                this.playAnimation()
                currentRippleType = rippleType
            }

            // In low memory, the composition frame rate is turned off and original image bounds
            // are kept; this is rechecked on every call.
            val isLowMemory = Utils.checkMemoryStatus()
            setUseCompositionFrameRate(!isLowMemory)
            setMaintainOriginalImageBounds(isLowMemory)
        }
    }

    @SuppressLint("CustomViewStyleable")
    private fun setStayBackground() {
        if (agent.hasStay && agent.isActive) {
            binding.markerBackground.setImageResource(R.drawable.ic_marker_bg_stay)
        } else {
            val typedArray = context?.obtainStyledAttributes(R.styleable.Theme)
            val backgroundId = typedArray?.getResourceId(R.styleable.Theme_marker_background, R.drawable.ic_marker_bg)
            backgroundId?.let { binding.markerBackground.setImageResource(it) }
            typedArray?.recycle()
        }
    }

    private fun applyAccuracyRadius(accuracyMeters: Float, cardView: CardView) = with(this@AgentMarkerView) {
        // Sizes the circle the same way the zoom path does: corner radius r and side 2r.
        val radiusPixel = metersToEquatorPixels(googleMap, coordinateOnMap, accuracyMeters)
        cardView.radius = radiusPixel
        cardView.layoutParams.height = (radiusPixel * 2).toInt()
        cardView.layoutParams.width = (radiusPixel * 2).toInt()
        cardView.requestLayout()
    }
}
