/*
 * Animates a marker view between two map positions and feeds each interpolated LatLng to
 * onNewPosition. perform records the view's smooth-moving endpoints, then starts the animator with
 * this object as both its update listener and its end listener. When the animator ends, the
 * endpoints are cleared and the callback runs.
 */
package com.drasaren.tomodoko.ui.marker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.sign

class AnimationTask(
    private val markerView: MarkerView,
    private val from: LatLng,
    private val to: LatLng,
    private val onAnimationEnd: () -> Unit
) :
    AnimatorListenerAdapter(), ValueAnimator.AnimatorUpdateListener {

    val locationFrom get() = from
    val locationTo get() = to

    private val valueAnimator by lazy(AnimatorFactory)

    /**
     * Cancelling also reaches onAnimationEnd, so the endpoints are cleared and the callback still
     * runs.
     */
    fun cancelAnimator() {
        valueAnimator.cancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        markerView.smoothMovingStartPoint = null
        markerView.smoothMovingEndpoint = null
        onAnimationEnd.invoke()
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedFraction
        val lat = (to.latitude - from.latitude) * fraction + from.latitude
        var dLng = (to.longitude - from.longitude).let {
            // Takes the shorter way around the antimeridian: from 170 to -170 the raw difference
            // of -340 becomes 20, so the marker moves east.
            if (abs(it) > 180) it - (360 * sign(it)) else it
        }
        val lng = dLng * fraction + from.longitude
        val newPosition = LatLng(lat, lng)
        markerView.onNewPosition(newPosition)
    }

    fun perform(updateTimeIntervals: Long? = null) {
        // A positive interval plays linearly over that many milliseconds; null or zero uses a 180
        // ms decelerating animation.
        if (updateTimeIntervals != null && updateTimeIntervals > 0L) {
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.duration = updateTimeIntervals
        } else {
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = 180
        }
        markerView.smoothMovingStartPoint = from
        markerView.smoothMovingEndpoint = to
        valueAnimator.addUpdateListener(this)
        valueAnimator.addListener(this)
        valueAnimator.start()
    }
}
