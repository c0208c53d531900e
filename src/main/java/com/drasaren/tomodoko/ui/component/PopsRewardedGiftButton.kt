/*
 * A Lottie animation view used as a button. While visible, it replays its animation every 5
 * seconds on a lazily created handler, stops when hidden or detached, and resumes on reattach if
 * still marked visible. A touch-down while enabled plays a press animation. Every dispatched touch
 * event is passed to DetectTouchUtils.viewOnTouch before normal dispatch.
 */
package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.airbnb.lottie.LottieAnimationView
import com.drasaren.tomodoko.ad.MainHandlerFactory
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class PopsRewardedGiftButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LottieAnimationView(context, attrs) {

    private val animationHandler: Handler by lazy(MainHandlerFactory)

    /**
     * Mirrors whether the last setVisibility was VISIBLE. Attach uses it to decide whether to
     * restart the loop.
     */
    private var replayRunning = false

    // replays the animation every 5 seconds while visible
    private val animationRunningTask = object : Runnable {
        // The task reposts itself from finally, so the loop goes on until the handler's callbacks
        // are removed. A throw from playAnimation still propagates, but the next run is already
        // queued.
        override fun run() {
            try {
                playAnimation()
            } finally {
                animationHandler.postDelayed(this, 5000)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (replayRunning) {
            // Pending runs are cleared first so a second loop is not stacked on a still-queued
            // one, which would replay more often than every 5 seconds.
            animationHandler.removeCallbacksAndMessages(null)
            animationRunningTask.run()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the loop while detached. replayRunning is left as it is, so a later attach can
        // resume.
        animationHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.airbnb.lottie", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled) {
            // press animation resource
            startAnimation(AnimationUtils.loadAnimation(context, 2130771980))
        }
        return super.onTouchEvent(event)
    }

    override fun setVisibility(visibility: Int) {
        clearAnimation()
        // INVISIBLE and GONE both stop the loop. Only VISIBLE restarts it, immediately and then
        // every 5 seconds.
        replayRunning = visibility == View.VISIBLE
        if (visibility == View.VISIBLE) {
            animationHandler.removeCallbacksAndMessages(null)
            animationRunningTask.run()
        } else {
            animationHandler.removeCallbacksAndMessages(null)
        }
        super.setVisibility(visibility)
    }
}
