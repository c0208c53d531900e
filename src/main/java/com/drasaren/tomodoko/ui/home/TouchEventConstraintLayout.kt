/*
 * Watches touches in onInterceptTouchEvent and turns short taps on map overlay elements into
 * callbacks, without taking the gesture from its children. The callbacks come from the first
 * MapOverlayLayout child, which receives setter objects wrapping this layout; the target fields
 * are internal so they can be filled from outside during a press. On ACTION_UP the press must last
 * under 200 ms and drift no farther than the allowed width and height. Then exactly one callback
 * fires, and the per-gesture state is cleared.
 */
package com.drasaren.tomodoko.ui.home

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import java.lang.ref.WeakReference
import kotlin.math.abs

class TouchEventConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    companion object {
        const val TAG = "TouchEventConstraintLayout"
    }

    /**
     * Time of the last ACTION_DOWN in milliseconds; ACTION_UP subtracts it to get the press
     * duration.
     */
    private var currentTime = 0L
    private var moveTime = 0L
    /**
     * Drift summed over every MOVE event, each measured from the down point, not from the previous
     * event; moves at downX+10, +20 and +30 add up to 60.
     */
    private var moveX = 0f
    private var moveY = 0f
    private var downX = 0f
    private var downY = 0f
    /**
     * Drift limits for the tap check, which rejects the tap while either is null; only a
     * status-view press fills them here.
     */
    internal var viewHeight: Int? = null
    internal var viewWidth: Int? = null
    /**
     * A down point inside this rect makes ACTION_UP treat the gesture as a status-view tap, even
     * with no marker target set.
     */
    internal var targetStatusBounds: Rect? = null
    internal var targetAgentMarker: Agent? = null
    internal var targetAgentCluster: Cluster<*>? = null
    internal var targetUncheckMark: UserLocationsResult? = null
    internal var targetCheckedMark: UserLocationsResult? = null
    internal var targetSpacialLandmark: UserLocationsResult? = null
    internal var targetSelfPosition: LatLng? = null

    internal var cluster: Cluster<*>? = null
    /**
     * clearData leaves these untouched, so they carry over from one gesture to the next.
     */
    internal var targetStatusAgentMarker: Agent? = null
    internal var targetStatusAgentCluster: Cluster<*>? = null

    private var onAgentMarkerTab: ((Agent, Cluster<*>?) -> Unit)? = null
    private var onAgentClusterTab: ((Cluster<*>) -> Unit)? = null
    private var onStatusViewTab: ((Agent, Cluster<*>?) -> Unit)? = null
    private var onUnCheckMarkTab: ((UserLocationsResult) -> Unit)? = null
    private var onCheckedMarkTab: ((UserLocationsResult) -> Unit)? = null
    private var onSpacialLandmarkTab: ((UserLocationsResult) -> Unit)? = null
    private var onSelfPreciseLocationMarkerTab: ((LatLng) -> Unit)? = null

    private var mapOverlayLayout: MapOverlayLayout? = null

    /**
     * Resets per-gesture state after ACTION_UP; targetStatusBounds and the status agent fields
     * stay as they are.
     */
    private fun clearData() {
        viewHeight = null
        viewWidth = null
        targetAgentMarker = null
        targetAgentCluster = null
        targetUncheckMark = null
        targetCheckedMark = null
        targetSpacialLandmark = null
        targetSelfPosition = null
        cluster = null
    }

    /**
     * True when any non-status target was recorded for the current press; this gates both drift
     * tracking and tap handling.
     */
    private fun isAgentTouchDown() =
        targetAgentMarker != null || targetAgentCluster != null || targetUncheckMark != null || targetCheckedMark != null || targetSpacialLandmark != null || targetSelfPosition != null

    /**
     * Returns early once the overlay is found, so the callbacks are wired only once; while no
     * MapOverlayLayout child exists, every event scans the children again.
     */
    private fun setMapOverlayLayout() {
        if (mapOverlayLayout != null) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is MapOverlayLayout) {
                mapOverlayLayout = WeakReference(child).get()
                break
            }
        }
        mapOverlayLayout?.let {
            onAgentMarkerTab = it.onAgentTouchDownListener(MarkerClusterTargetSetter(this@TouchEventConstraintLayout))
            // Each listener except the agent-marker one gets its own LayoutTargetSetter, differing
            // only in its integer argument.
            onAgentClusterTab = it.onClusterTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 0))
            onStatusViewTab = it.onStatusTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 1))
            onUnCheckMarkTab = it.onUncheckTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 2))
            onCheckedMarkTab = it.onCheckedTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 3))
            onSpacialLandmarkTab = it.onSpecialLandmarkTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 4))
            onSelfPreciseLocationMarkerTab = it.onSelfPreciseLocationMarkerTouchDownListener(LayoutTargetSetter(this@TouchEventConstraintLayout, 5))
        }
    }

    /**
     * Returns the superclass result or false, so the map and other children still receive every
     * event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        setMapOverlayLayout()
        try {
            when(ev?.action) {
                // Targets are not reset here, because they are filled by the overlay's touch-down
                // listeners for this same press.
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    moveX = 0f
                    moveY = 0f
                    currentTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isAgentTouchDown()) {
                        moveX += abs(ev.x - downX)
                        moveY += abs(ev.y - downY)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Tests the down point, not the up point, against the status-view bounds.
                    val isStatusViewTouch = targetStatusBounds?.contains(downX.toInt(), downY.toInt()) ?: false
                    if (!isAgentTouchDown() && !isStatusViewTouch) return super.onInterceptTouchEvent(ev)

                    if (isStatusViewTouch) {
                        targetStatusBounds?.let {
                            // Bounds from (10,20) to (110,70) give a width of 100 and a height of
                            // 50.
                            viewHeight = it.bottom - it.top
                            viewWidth = it.right - it.left
                        }
                    }
                    // 計算兩個action 時間差
                    moveTime = System.currentTimeMillis() - currentTime
                    // 與確定View大小
                    if (viewHeight != null && viewWidth != null && moveTime < 200 && moveX <= viewWidth ?: 0 && moveY <= viewHeight ?: 0) {
                        // With width 100 and height 50, a press of 150 ms with drift 60 by 30
                        // passes the check above, while a drift of 120 in x fails.
                        if (isStatusViewTouch) {
                            targetStatusAgentMarker?.let {
                                onStatusViewTab?.invoke(it, targetStatusAgentCluster)
                            }
                        } else {
                            // 依優先順序只觸發第一個有目標的點擊事件
                            targetAgentMarker?.also {
                                // also returns its receiver, so the chain stops at the first
                                // non-null target even when that target's callback is null.
                                onAgentMarkerTab?.invoke(it, cluster)
                            } ?: targetAgentCluster?.also {
                                onAgentClusterTab?.invoke(it)
                            } ?: targetUncheckMark?.also {
                                onUnCheckMarkTab?.invoke(it)
                            } ?: targetCheckedMark?.also {
                                onCheckedMarkTab?.invoke(it)
                            } ?: targetSpacialLandmark?.also {
                                onSpacialLandmarkTab?.invoke(it)
                            } ?: targetSelfPosition?.also {
                                onSelfPreciseLocationMarkerTab?.invoke(it)
                            }
                        }
                    }
                    // Runs after every ACTION_UP that has a target or status touch, even when the
                    // tap is rejected, so stale targets don't affect the next press.
                    clearData()
                }
                else -> Unit
            }
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            // Reports the exception and returns false, so the layout does not intercept and the
            // event still goes to its children.
            e.recordExceptionToCrashlytics()
            return false
        }
    }
}
