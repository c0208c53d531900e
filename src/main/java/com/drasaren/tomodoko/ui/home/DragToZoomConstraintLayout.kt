/*
 * Turns a vertical drag on this layout into zoom changes on a bound GoogleMap. Zoom is measured
 * from the camera at touch-down, so it follows the total drag rather than adding up event by
 * event. bindMap supplies the map and bindEvents supplies the callbacks; until a map is bound,
 * every touch is consumed and ignored. During a drag, each move event moves the camera, asks the
 * host to refresh markers and draws feedback at a horizontal position chosen from the side
 * attribute and the layout direction. On release, a 200 ms animator slides that feedback toward a
 * screen edge, then clears it and resets the touch state.
 */
package com.drasaren.tomodoko.ui.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.pxToDp
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This flag is top-level, so one value is shared by every instance of this layout in the process:
 * while any instance is tracking a touch or running its hide animation, ACTION_DOWN is ignored on
 * all of them.
 */
private var isTouchDown = false

class DragToZoomConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Screen width in pixels, read once at construction; it is used to offset feedback toward the
     * far edge and as the end point of the slide-out animation.
     */
    val screenWidth = this.resources.displayMetrics.widthPixels
    private var onTouchDown: (() -> Unit)? = null
    private var mMap: GoogleMap? = null
    private var mTouchDownX = 0F
    private var mTouchDownY = 0F
    /**
     * Set from outside through setTargetPosition and cleared on every ACTION_UP or ACTION_CANCEL;
     * when present, zooming in recentres the camera on it.
     */
    private var mTargetPosition: LatLng? = null

    private var mActivePointId: Int = INVALID_POINTER_ID

    /**
     * Camera captured at ACTION_DOWN; every move computes its zoom and its fallback target from
     * this snapshot, not from the live camera.
     */
    private var mTouchDownCameraPosition: CameraPosition? = null
    var renderFeedback: ((BitmapDrawable?) -> Unit)? = null

    private var refreshMarkers: (() -> Unit)? = null

    /**
     * Each callback is invoked only if set, so touches before this call still zoom the map but
     * draw no feedback and refresh no markers.
     */
    fun bindEvents(
        renderFeedback: (BitmapDrawable?) -> Unit,
        refreshMarkers: () -> Unit,
        onTouchDown: () -> Unit
    ) {
        this.renderFeedback = renderFeedback
        this.refreshMarkers = refreshMarkers
        this.onTouchDown = onTouchDown
    }

    /**
     * If the reference has already been cleared, mMap becomes null and onTouchEvent consumes
     * touches without acting on them.
     */
    fun bindMap(map: WeakReference<GoogleMap>) {
        mMap = map.get()
    }

    /**
     * Read from the side XML attribute, or LEFT when there are no attributes; compared with LEFT
     * and RIGHT to choose where the feedback is drawn and which way it slides out.
     */
    val side: Int

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.DragToZoomConstraintLayout)
                .also {
                    side = it.getInt(R.styleable.DragToZoomConstraintLayout_side, LEFT)
                    it.recycle() // Remember to recycle the TypedArray
                }
        } else {
            side = LEFT
        }
    }

    private fun drawVisualEffect(x: Float, y: Float) {
        // Drawing runs in a coroutine on the IO dispatcher of the view tree's lifecycle scope;
        // with no lifecycle owner attached, nothing is drawn. The DrawFeedbackBitmap constructor
        // receives y before x.
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) { DrawFeedbackBitmap(this@DragToZoomConstraintLayout, y, x).draw() }
    }

    private fun hideVisualEffect(x: Float, y: Float) {


        // Animates the feedback horizontally for 200 ms starting from x with y fixed, launching a
        // new draw through drawVisualEffect on every frame.
        mValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
        }.apply {

            addUpdateListener { animator ->
                val animProgress = animator.animatedValue as Float
                // Progress p runs from 0 to 1. For RIGHT in RTL or LEFT in LTR, the point slides
                // from x to 0: x = 300 at p = 0.5 gives 150. Otherwise it slides from x to
                // screenWidth: screenWidth = 1080 and x = 900 at p = 0.5 give 990.
                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    if (side == RIGHT) {
                        val left = (1 - animProgress) * x
                        drawVisualEffect(left, y)
                    } else {
                        val left = (screenWidth - x) * animProgress + x
                        drawVisualEffect(left, y)
                    }
                } else {
                    if (side == LEFT) {
                        val left = (1 - animProgress) * x
                        drawVisualEffect(left, y)
                    } else {
                        val left = (screenWidth - x) * animProgress + x
                        drawVisualEffect(left, y)
                    }
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Only the end callback resets state, so the touch stays marked active for the
                // whole animation and new ACTION_DOWN events are ignored until it finishes.
                override fun onAnimationEnd(animation: Animator) {
                    renderFeedback?.invoke(null)
                    mActivePointId = INVALID_POINTER_ID
                    isTouchDown = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        mValueAnimator?.start()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no map bound, the when block is skipped entirely.
        mMap?.apply {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {

                    // Prevent 2nd touch
                    if (!isTouchDown) {
                        // Call custom event
                        onTouchDown?.invoke()

                        // Record the starting point.
                        val finalTouchX = event.x
                        val finalTouchY = event.y
                        // Remember where we started (for dragging)
                        mTouchDownX = finalTouchX
                        mTouchDownY = finalTouchY

                        // This snapshot is the base for all zoom arithmetic in the gesture.
                        mTouchDownCameraPosition = cameraPosition


                        // Save the ID of the pointer to track.
                        mActivePointId = event.getPointerId(0)
                        isTouchDown = true

                        // Interrupt hide animation
                        mValueAnimator?.cancel()
                        mValueAnimator = null
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    try {
                        // findPointerIndex returns -1 when the tracked pointer is absent,
                        // including when mActivePointId is INVALID_POINTER_ID, and getX then
                        // throws; the catch below turns that into ignoring the event.
                        val (curX, curY) = event.findPointerIndex(mActivePointId).let { pointerIndex ->
                            // Find the index of the active pointer and fetch its coordinates
                            event.getX(pointerIndex) to event.getY(pointerIndex)
                        }

                        // Record the new coordinate
                        curY.minus(mTouchDownY).let { moveY ->
                            // Detect as a dragging gesture when the y-axis movement is greater than 5.
                            if (moveY >= DRAG_THRESHOLD || moveY <= -1 * DRAG_THRESHOLD) {

                                // Subtract the drag threshold and convert to dp
                                val top = if (moveY > 0) {
                                    // The threshold is subtracted so that zoom starts from zero at
                                    // the threshold: moveY = 25 px gives pxToDp(20), and moveY =
                                    // -25 gives pxToDp(-20).
                                    context.pxToDp(moveY - DRAG_THRESHOLD)
                                } else {
                                    context.pxToDp(moveY + DRAG_THRESHOLD)
                                }


                                // Uses the same rule as on release: raw curX when side is LEFT in
                                // LTR or RIGHT in RTL; otherwise curX is shifted by screenWidth
                                // minus 28 dp.
                                val left = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                    // Offset x by the screen width minus 28dp on the right-hand side
                                    if (side == LEFT) {
                                        curX + (screenWidth - context.convertDpToPx(28f))
                                    } else {
                                        curX
                                    }
                                } else {
                                    // Offset x by the screen width minus 28dp on the right-hand side
                                    if (side == LEFT) {
                                        curX
                                    } else {
                                        curX + (screenWidth - context.convertDpToPx(28f))
                                    }
                                }

                                // Render visual effect
                                drawVisualEffect(
                                    left,
                                    curY
                                )

                                // Stays true until ACTION_POINTER_UP, ACTION_UP or ACTION_CANCEL
                                // clears it.
                                isDragToZoomMoving = true

                                // Perform the zoom execution.
                                mTouchDownCameraPosition?.let { downCameraPosition ->
                                    val zoomFactor = -top * SCALE_FACTOR
                                    // Dragging up (negative top) zooms in and dragging down zooms
                                    // out. For example, top = 50 dp gives zoomFactor -1.4, so a
                                    // down zoom of 15 becomes 13.6. Because it is relative to the
                                    // down camera, returning the finger to its start restores the
                                    // original zoom.
                                    val zoom = downCameraPosition.zoom + zoomFactor
                                    // Compared with the live camera, so this tells whether this
                                    // event zooms further in than the previous one, not further in
                                    // than at the start.
                                    val isZoomIn = zoom > cameraPosition.zoom
                                    // Without a target, the camera stays centred on the down
                                    // position; with one, zooming in moves to the target and
                                    // zooming out holds wherever the camera currently is.
                                    val target = if (mTargetPosition == null) {
                                        downCameraPosition.target
                                    } else {
                                        if (isZoomIn) {
                                            mTargetPosition
                                        } else {
                                            cameraPosition.target
                                        }
                                    }
                                    // Bearing comes from the live camera, so a rotated map keeps
                                    // its rotation while zooming.
                                    val loc = CameraPosition.Builder()
                                        .target(target ?: downCameraPosition.target)
                                        .bearing(cameraPosition.bearing)
                                        .zoom(zoom)
                                        .build()

                                    // moveCamera applies the position at once with no animation,
                                    // so the map follows the finger on every move event.
                                    val update = CameraUpdateFactory.newCameraPosition(loc)

                                    // Execute move camera
                                    moveCamera(update)

                                    // Rearrange markers
                                    refreshMarkers?.invoke()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignore events without a valid active pointer
                    }
                }

                // A second finger lifting clears only the moving flag; the tracked pointer and the
                // down camera stay, so further moves of that pointer keep zooming and set the flag
                // again.
                MotionEvent.ACTION_POINTER_UP -> {
                    isDragToZoomMoving = false
                }

                // Normal release and system cancellation share the same cleanup.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Skip if no pointer is being tracked.
                    mActivePointId.takeIf { it != INVALID_POINTER_ID }?.let {
                        try {
                            // If the pointer cannot be found here, the animation is skipped and
                            // the catch resets state immediately; markers are refreshed either
                            // way.
                            val (curX, curY) = event.findPointerIndex(it).let { pointerIndex ->
                                // Find the index of the active pointer and fetch its coordinates
                                event.getX(pointerIndex) to event.getY(pointerIndex)
                            }

                            // The start x is computed by the same rule as during moves, so the
                            // feedback slides out from where it was last drawn.
                            hideVisualEffect(
                                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                    if (side == LEFT) {
                                        curX + (screenWidth - context.convertDpToPx(28f))
                                    } else {
                                        curX
                                    }
                                } else {
                                    if (side == LEFT) {
                                        curX
                                    } else {
                                        curX + (screenWidth - context.convertDpToPx(28f))
                                    }
                                },
                                curY
                            )
                        } catch (e: Exception) {
                            renderFeedback?.invoke(null)
                            mActivePointId = INVALID_POINTER_ID
                            isTouchDown = false
                        } finally {
                            // Refresh markers position
                            refreshMarkers?.invoke()
                        }
                    }

                    // Release event
                    mTargetPosition = null
                    // Runs even when no pointer was tracked, so a stray ACTION_UP still clears the
                    // target and the moving flag.
                    isDragToZoomMoving = false
                }
            }
        }
        // Every event is reported as handled, so the layout keeps receiving the rest of each
        // gesture.
        return true
    }

    /**
     * Holds only until the next ACTION_UP or ACTION_CANCEL, which clears it.
     */
    fun setTargetPosition(targetPosition: LatLng?) {
        mTargetPosition = targetPosition
    }

    companion object {
        private const val TAG = "DragToZoomConstraintLayout"

        // The ‘active pointer’ is the one currently moving our object.
        private const val INVALID_POINTER_ID = -1

        // Pixel
        private const val DRAG_THRESHOLD = 5

        /**
         * Zoom levels per dp of drag past the threshold: 100 dp changes the zoom by 2.8.
         */
        private const val SCALE_FACTOR = 0.028f

        /**
         * LEFT and RIGHT are compared with the int read from the side attribute.
         */
        private const val LEFT = 0

        private const val RIGHT = 1
    }

    /**
     * Readable from outside but set only here.
     */
    var isDragToZoomMoving: Boolean = false
        private set
}
